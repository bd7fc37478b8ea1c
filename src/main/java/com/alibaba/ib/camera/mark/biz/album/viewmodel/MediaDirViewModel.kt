/*
 * Keeps a local ORMLite table of the member's photos and videos in step with MediaStore, and
 * deletes media from both that table and MediaStore. syncMedia picks the private table
 * (IBMediaDbBean) or the public one (IBPublicMediaDbBean) and does the work on the IO dispatcher.
 * An empty table is filled in one transaction from the image and video queries; a public table
 * that already has rows instead loses the rows whose mediaId is no longer returned by those
 * queries. Deletes go through performDeleteMedia, which removes the table row first and then the
 * MediaStore entry. On Android Q and later, a RecoverableSecurityException is passed to the UI
 * through pendingDeleteMedia and deleteIntentSender.
 */
package com.alibaba.ib.camera.mark.biz.album.viewmodel

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.IntentSender
import android.os.Build
import android.provider.BaseColumns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.db.init.DbInitTask
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.IBUser
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.repo.MediaStoreRepo
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.misc.TransactionManager
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaDirViewModel : BaseViewModel() {

    /**
     * Filled with postValue because it is set from the IO dispatcher; it carries the IntentSender
     * from a RecoverableSecurityException, so the UI can ask the user for consent to the delete.
     */
    val deleteIntentSender = MutableLiveData<IntentSender>()
    /**
     * Set only when a delete is blocked by RecoverableSecurityException, just before
     * deleteIntentSender is posted; nothing in this class clears it.
     */
    var pendingDeleteMedia: MediaStoreModel? = null

    /**
     * The coroutine is cancelled with the ViewModel; performDeleteMedia moves the work itself onto
     * the IO dispatcher.
     */
    fun deleteMedia(mediaItem: MediaStoreModel) {
        viewModelScope.launch {
            performDeleteMedia(this@MediaDirViewModel, mediaItem)
        }
    }

    fun deletePreviewMedia(mediaItem: MediaStoreModel) {
        viewModelScope.launch {
            performDeleteMedia(this@MediaDirViewModel, mediaItem)
        }
    }

    /**
     * An empty member id skips the sync entirely. The catch covers only the account lookup and the
     * launches; work inside the launched coroutines reports its own database errors.
     */
    fun syncMedia(isPublic: Boolean) {
        try {
            val rxAccount: IBAccount = IBAccount.getInstance()
            val memberId = rxAccount.user?.member?.getMemberId() ?: ""

            MPLogger.debug("===MediaDirVM", "memberId $memberId isPublic $isPublic")

            if (memberId.isNotEmpty()) {
                if (isPublic) {
                    viewModelScope.launch(Dispatchers.IO) {
                        updatePublicMedia(memberId)
                    }
                } else {
                    viewModelScope.launch(Dispatchers.IO) {
                        updateCustomMedia(memberId)
                    }
                }
            }

        } catch (e:Throwable){
            TrackerP.trackPairs(
                "30001",
                "crash_bussiness_error", "threadMsg" to e.localizedMessage, "errorMsg" to (e.message ?: "")
            )
            MPLogger.debug("===MediaDirVM", e.localizedMessage ?: "")
        }
    }

    /**
     * Only seeds an empty private table; unlike updatePublicMedia, it never removes stale rows.
     */
    private suspend fun updateCustomMedia(memberId: String) {
        // Stays 0 if counting throws, so a failed count is treated like an empty table and leads
        // to seeding.
        var count = 0L
        StorageOperate.getDatabaseHelper().use { helper ->
            try {
                val dao: Dao<IBMediaDbBean, *> = helper.getDao(IBMediaDbBean::class.java)
                count = dao.queryBuilder().countOf()
            }catch (e: Exception){
                DBExceptionReportUtil.reportException(e)
            }
        }
        if (count <= 0) {
            val result = ArrayList<IBMediaDbBean>()
            val images = MediaStoreRepo.getInstance().queryImages2(memberId)
            images.forEach {
                result.add(IBMediaDbBean().apply {
                    contentUri = it.contentUri.toString()
                    fileName = it.displayName
                    createTime = it.dateAdded.time
                    // Images are stored with mediaType 0 and videos with 1.
                    mediaType = 0
                    // parseId reads the trailing numeric path segment, so a URI ending in
                    // /media/42 gives mediaId 42.
                    mediaId = ContentUris.parseId(it.contentUri)
                })
            }
            val videos = MediaStoreRepo.getInstance().queryVideos2(memberId)
            videos.forEach {
                result.add(IBMediaDbBean().apply {
                    contentUri = it.contentUri.toString()
                    fileName = it.displayName
                    createTime = it.dateAdded.time
                    mediaType = 1
                    mediaId = ContentUris.parseId(it.contentUri)
                })
            }
            // A fresh helper is opened for each step and closed by use when the block ends.
            StorageOperate.getDatabaseHelper().use { helper ->
                try {
                    val task = DbInitTask({ database ->
                        val dd: Dao<IBMediaDbBean, *> = database.getDao(IBMediaDbBean::class.java)
                        result.forEach {
                            // createIfNotExists skips a bean when a row with the same id field
                            // already exists.
                            dd.createIfNotExists(it)
                        }
                    }, helper)
                    val transactionManager = TransactionManager(helper.connectionSource)
                    // All inserts run in one transaction, so an exception rolls the whole batch
                    // back rather than leaving a partly seeded table.
                    transactionManager.callInTransaction(task)
                }catch (e: Exception){
                    DBExceptionReportUtil.reportException(e)
                }
            }
        }
    }

    /**
     * Seeds the table the same way as updateCustomMedia when it is empty; otherwise it deletes
     * rows whose media no longer appears in MediaStore for this member.
     */
    private suspend fun updatePublicMedia(memberId: String) {

        var count = 0L
        StorageOperate.getDatabaseHelper().use { helper ->
            try {
                val dao: Dao<IBPublicMediaDbBean, *> = helper.getDao(IBPublicMediaDbBean::class.java)
                count = dao.queryBuilder().countOf()
            }catch (e: Exception){
                DBExceptionReportUtil.reportException(e)
            }
        }
        if (count <= 0) {
            val result = ArrayList<IBPublicMediaDbBean>()
            val images = MediaStoreRepo.getInstance().queryImages2(memberId)
            images.forEach {
                result.add(IBPublicMediaDbBean().apply {
                    contentUri = it.contentUri.toString()
                    fileName = it.displayName
                    createTime = it.dateAdded.time
                    mediaType = 0
                    mediaId = ContentUris.parseId(it.contentUri)
                })
            }
            val videos = MediaStoreRepo.getInstance().queryVideos2(memberId)
            videos.forEach {
                result.add(IBPublicMediaDbBean().apply {
                    contentUri = it.contentUri.toString()
                    fileName = it.displayName
                    createTime = it.dateAdded.time
                    mediaType = 1
                    mediaId = ContentUris.parseId(it.contentUri)
                })
            }
            StorageOperate.getDatabaseHelper().use { helper ->
                try {
                    val task = DbInitTask({ database ->
                        val dd: Dao<IBPublicMediaDbBean, *> = database.getDao(IBPublicMediaDbBean::class.java)
                        result.forEach {
                            dd.createIfNotExists(it)
                        }
                    }, helper)
                    val transactionManager = TransactionManager(helper.connectionSource)
                    transactionManager.callInTransaction(task)
                }catch (e: Exception){
                    DBExceptionReportUtil.reportException(e)
                }
            }
        } else {
            // Gathers the ids of every image and video MediaStore currently returns, parsed the
            // same way as during seeding.
            val mediaIds = ArrayList<Long>()
            val images = MediaStoreRepo.getInstance().queryImages2(memberId)
            images.forEach {
                mediaIds.add(ContentUris.parseId(it.contentUri))
            }
            val videos = MediaStoreRepo.getInstance().queryVideos2(memberId)
            videos.forEach {
                mediaIds.add(ContentUris.parseId(it.contentUri))
            }
            val deleteMediaDb = ArrayList<IBPublicMediaDbBean>()
            var tempList = emptyList<IBPublicMediaDbBean>()
            StorageOperate.getDatabaseHelper().use { helper ->
                try {
                    val dao: Dao<IBPublicMediaDbBean, *> = helper.getDao(IBPublicMediaDbBean::class.java)
                    // If this query throws, tempList stays empty and nothing is pruned.
                    tempList = dao.queryBuilder().query()
                }catch (e: Exception){
                    DBExceptionReportUtil.reportException(e)
                }
            }
            // ArrayList.contains is a linear scan, so the cost grows as rows times media. Example:
            // with mediaIds [5, 7], a row with mediaId 9 is marked for deletion.
            tempList.forEach { bean ->
                if (!mediaIds.contains(bean.mediaId)) {
                    deleteMediaDb.add(bean)
                }
            }
            // Skips opening the database when no row is stale.
            if (deleteMediaDb.size > 0) {
                StorageOperate.getDatabaseHelper().use { helper ->
                    try {
                        val task = DbInitTask({ database ->
                            val dao: Dao<IBPublicMediaDbBean, *> = database.getDao(IBPublicMediaDbBean::class.java)
                            deleteMediaDb.forEach {
                                dao.delete(it)
                            }
                        }, helper)
                        val transactionManager = TransactionManager(helper.connectionSource)
                        transactionManager.callInTransaction(task)
                    }catch (e: Exception){
                        DBExceptionReportUtil.reportException(e)
                    }
                }
            }

        }
    }

    companion object {

        /**
         * Declared in the companion, so it gets the ViewModel passed in to reach
         * pendingDeleteMedia and deleteIntentSender.
         */
        private suspend fun performDeleteMedia(vm: MediaDirViewModel, mediaItem: MediaStoreModel): Unit = withContext(Dispatchers.IO) {
            try {
                val rxAccount: IBAccount = IBAccount.getInstance()
                val user: IBUser? = rxAccount.user
                // Chooses the table from the account's isHerma flag, not from the isPublic
                // argument used by syncMedia.
                if ( user?.member?.isHerma() == true) {
                    StorageOperate.getDatabaseHelper().use { helper ->
                        try {
                            val dao: Dao<IBPublicMediaDbBean, *> = helper.getDao(IBPublicMediaDbBean::class.java)
                            val deleteBuilder = dao.deleteBuilder()
                            // Matches the mediaId column against the id written as a string.
                            deleteBuilder.where().eq("mediaId", mediaItem.mediaId.toString())
                            deleteBuilder.delete()
                        }catch (e: Exception){
                            DBExceptionReportUtil.reportException(e)
                        }
                    }
                } else {
                    StorageOperate.getDatabaseHelper().use { helper ->
                        try {
                            val dao: Dao<IBMediaDbBean, *> = helper.getDao(IBMediaDbBean::class.java)
                            val deleteBuilder = dao.deleteBuilder()
                            deleteBuilder.where().eq("mediaId", mediaItem.mediaId.toString())
                            deleteBuilder.delete()
                        }catch (e: Exception){
                            DBExceptionReportUtil.reportException(e)
                        }
                    }
                }
                // Images and videos are deleted with the selection "_id = ?" bound to mediaId; any
                // other item is deleted by its URI alone.
                val contentSelection = if (mediaItem.isImage || mediaItem.isVideo) BaseColumns._ID + " = ?" else null
                val contentSelectionArgs = if (contentSelection != null) arrayOf(mediaItem.mediaId.toString()) else null
                // By this point the table row is already gone. On Q and later this call can throw
                // RecoverableSecurityException for media the app may not change.
                IBApplication.instance.contentResolver.delete(mediaItem.contentUri,contentSelection, contentSelectionArgs)

            } catch (e: Exception) {
                // Every failure is tracked before the version-specific handling below.
                TrackerP.trackPairs(
                    "10001",
                    "business_crash", "errorMsg" to e.localizedMessage
                )
                // On Q and later, only RecoverableSecurityException gets further handling; other
                // exceptions are only tracked. Earlier versions log every error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (e is RecoverableSecurityException) {
                        // Set before posting, so an observer reacting to the IntentSender finds
                        // the item already stored.
                        vm.pendingDeleteMedia = mediaItem
                        vm.deleteIntentSender.postValue(e.userAction.actionIntent.intentSender)
                    }
                } else {
                    MPLogger.error("===MediaDirVM", "performDeleteMedia error!", e)
                }
            }
        }
    }

    /**
     * Nothing extra to release; coroutines in viewModelScope are cancelled when the ViewModel is
     * cleared.
     */
    override fun onCleared() {

    }
}
