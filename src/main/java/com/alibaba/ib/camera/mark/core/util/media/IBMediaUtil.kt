/*
 * Stores image resource records and prunes media records in the local database. saveIBResource
 * inserts a row linking an image id to an access URL and a resource URL, and caches each inserted
 * row in memory; queryIBMediaBeanByImageId reads a row back by image id. match2SystemMedia deletes
 * media rows whose id the system media store no longer lists for the user. Each call opens its own
 * database helper, closes it in finally, and reports database errors instead of throwing them.
 */
package com.alibaba.ib.camera.mark.core.util.media

import android.content.ContentUris
import com.alibaba.ib.camera.mark.core.model.repo.MediaStoreRepo
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBResourceDBBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.misc.TransactionManager
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.storage.tools.LocalIdTool
import com.mpaas.mas.adapter.api.MPLogger
import java.util.Calendar
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

object IBMediaUtil {
    /**
     * Holds rows added by saveIBResource; copy-on-write lets readers iterate it while other
     * threads append.
     */
    @JvmField
    val resourceBeans = CopyOnWriteArrayList<IBResourceDBBean>()

    /**
     * Does nothing unless all three arguments are non-empty; any Throwable, such as a failed local
     * id encoding, is only logged, so callers get no failure signal.
     */
    fun saveIBResource(imageId: String?, filePath: String?, accessUrl: String?) {
        try {
            if (!imageId.isNullOrEmpty() && !filePath.isNullOrEmpty() && !accessUrl.isNullOrEmpty()) {
                val resourceBean = IBResourceDBBean()
                resourceBean.accessURL = accessUrl
                resourceBean.imageId = imageId
                val localId = LocalIdTool.get().encodeToLocalId(filePath)
                resourceBean.nebulaURL = "https://resource/$localId.image"
                val instance = Calendar.getInstance()
                // Calendar adds one calendar year to the service time rather than a fixed span of
                // milliseconds.
                instance.setTimeInMillis(TimeService.instance.currentTime())
                instance.add(Calendar.YEAR, 1)
                resourceBean.expireTime = instance.getTimeInMillis()
                val orm = StorageOperate.getDatabaseHelper()
                var find: IBResourceDBBean? = null
                try {
                    find =
                        orm.getDao<Dao<IBResourceDBBean, Int>, IBResourceDBBean>(IBResourceDBBean::class.java)
                            .createIfNotExists(resourceBean)
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                } finally {
                    orm.close()
                }
                // find stays null when the DAO call threw, so only rows the database accepted are
                // cached; the cached object is the local bean, not the DAO's result.
                if (find != null) {
                    resourceBeans.add(resourceBean)
                }
            }
        } catch (e: Throwable) {
            MPLogger.debug("IBMediaUtil", e.getLocalizedMessage())
        }
    }

    /**
     * Returns the first row whose imageId column equals the argument, or null when none matches or
     * the query throws; finally closes the helper in every case.
     */
    fun queryIBMediaBeanByImageId(imageId: String): IBResourceDBBean? {
        val openHelper = StorageOperate.getDatabaseHelper()
        try {
            val queryBuilder =
                openHelper.getDao<Dao<IBResourceDBBean, Int>, IBResourceDBBean>(IBResourceDBBean::class.java)
                    .queryBuilder()
            queryBuilder.where().eq("imageId", imageId)
            return queryBuilder.queryForFirst()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
        } finally {
            openHelper.close()
        }
        return null
    }

    /**
     * If the initial read fails, the row list stays empty and nothing is deleted; if the store
     * returns no images or videos, every row is marked for deletion.
     */
    suspend fun match2SystemMedia(userId: String) {
        val ibMediaBeans: MutableList<IBMediaDbBean?> = ArrayList<IBMediaDbBean?>()
        val openHelper = StorageOperate.getDatabaseHelper()
        try {
            val queryBuilder =
                openHelper.getDao<Dao<IBMediaDbBean, Any>, IBMediaDbBean>(IBMediaDbBean::class.java)
                    .queryBuilder()
            ibMediaBeans.addAll(queryBuilder.query())
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
        } finally {
            openHelper.close()
        }
        // parseId takes the number at the end of each content URI; store URIs ending in 5 and 7,
        // with rows holding mediaId 5 and 9, leave only the row with 9 to delete.
        val mediaIds: MutableList<Long?> = ArrayList<Long?>()
        val images = MediaStoreRepo.getInstance().queryImages2(userId)
        for (image in images) {
            mediaIds.add(ContentUris.parseId(image.contentUri))
        }
        val videos = MediaStoreRepo.getInstance().queryVideos2(userId)
        for (video in videos) {
            mediaIds.add(ContentUris.parseId(video.contentUri))
        }
        val delList: MutableList<IBMediaDbBean?> = ArrayList<IBMediaDbBean?>()
        for (ibMediaBean in ibMediaBeans) {
            // This loop is outside any try, so a null row would throw out of the function.
            if (!mediaIds.contains(ibMediaBean!!.mediaId)) {
                delList.add(ibMediaBean)
            }
        }
        if (delList.size > 0) {
            // Records whose media is gone from the system store are deleted in one transaction
            val deleteBeans: (OrmLiteSqliteOpenHelper) -> Unit = {
                val dao = it.getDao<Dao<IBMediaDbBean, Any>, IBMediaDbBean>(IBMediaDbBean::class.java)
                for (bean in delList) {
                    dao.delete(bean)
                }
            }
            val transactionHelper = StorageOperate.getDatabaseHelper()
            try {
                val callable = Callable {
                    deleteBeans(transactionHelper)
                    true
                }
                // callInTransaction commits once the callable returns and rolls back if any delete
                // throws, so the stale rows are removed together or not at all.
                TransactionManager(transactionHelper.connectionSource).callInTransaction(callable)
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
            } finally {
                transactionHelper.close()
            }
        }
    }
}
