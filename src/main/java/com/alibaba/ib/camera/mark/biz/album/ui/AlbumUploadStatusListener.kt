/*
 * Reacts to upload status callbacks by finding the album item whose mediaId string equals the
 * entity id, updating its upload state and progress LiveData, then asking the UI thread to refresh
 * that row. Unknown ids are ignored. Status is tested as bit flags, with the completion bit
 * checked before the uploading bit.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.service.upload.UploadImageStatusListener
import com.alibaba.ib.camera.mark.databinding.FragmentIbAlbumBinding

class AlbumUploadStatusListener(private val binding: FragmentIbAlbumBinding?, private val fragment:IBAlbumFragment) :
    UploadImageStatusListener {

    override fun onStatusChanged(entityId: Long, status: Int, progress: Float) {
        // The binding must be non-null; the method returns early only when the adapter or its
        // items are missing.
        val models = binding!!.albumAdapter?.items ?: return
        var index = -1
        for (i in models.indices) {
            if (models[i].mediaId == entityId.toString()) {
                index = i
                break
            }
        }
        if (index < 0) return
        if (status and MediaStoreModel.UPLOAD_COMPLETED == MediaStoreModel.UPLOAD_COMPLETED) {
            models[index].setUploadCompleted()
            fragment.activity?.runOnUiThread(CompletedItemNotifier(binding, index))
        } else if (status and 0x20000000 == 0x20000000) {
            // The uploading state and its notifier fire once; later callbacks for an item already
            // uploading skip them.
            if (!models[index].isUploading()) {
                models[index].setUploading()
                fragment.activity?.runOnUiThread(UploadingItemNotifier(binding, index))
            }
        }
        // Update the item's progress text, value and progress visibility
        val model = models[index]
        val percent = 100 * progress
        val progressText = String.format("%.0f", percent) + "%"
        model._progressStr?.postValue(progressText)
        model._progress?.postValue(percent)
        // Progress is a fraction: 0.5 posts "50%" and shows the bar, while 1 or more hides it and
        // marks completion.
        if (progress <= 0f) {
            model._isShowProgress?.postValue(false)
        } else if (progress > 0f && progress < 1f) {
            model._isShowProgress?.postValue(true)
        } else {
            model._isShowProgress?.postValue(false)
            model.setUploadCompleted()
        }
        fragment.activity?.runOnUiThread(ProgressItemNotifier(binding, index))
    }
}
