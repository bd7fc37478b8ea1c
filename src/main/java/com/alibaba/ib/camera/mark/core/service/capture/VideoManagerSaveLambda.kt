/*
 * Takes a recorded duration in milliseconds, stores it as whole seconds on the media bean, passes
 * the bean to the DAO's createIfNotExists, and sends a save event only when that step returns a
 * bean.
 */
package com.alibaba.ib.camera.mark.core.service.capture

import android.net.Uri

import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class VideoManagerSaveLambda (private val dbBean: IBPublicMediaDbBean, private val uri: Uri, private val outer: VideoManager) : (Long) -> Unit {
    override fun invoke(it: Long) {
        var bean: IBPublicMediaDbBean?
        dbBean.videoDuration = it / 1000
        bean = dbBean


        val iDatabaseHelper = StorageOperate.getDatabaseHelper()
        bean = iDatabaseHelper.let {
            try {
                with(
                    it.getDao(
                        IBPublicMediaDbBean::class.java
                    ).createIfNotExists(bean)
                ) {
                    return@with this
                }
            } catch (e: Exception) {
                // A failure is reported and becomes null, so no tracking event is sent.
                DBExceptionReportUtil.reportException(e)
                null
            }finally {
                // The helper is closed whether the insert succeeds or throws.
                iDatabaseHelper.close()
            }
        }
        // The type is "1" for media type 0 and "2" for any other value.
        if (null != bean) {
            TrackerP.trackCustomPairs(
                "resource_saved",
                Pair("identifier", uri.toString()),
                Pair("type", if (dbBean.mediaType == 0) "1" else "2")
            )
        }
    }
}
