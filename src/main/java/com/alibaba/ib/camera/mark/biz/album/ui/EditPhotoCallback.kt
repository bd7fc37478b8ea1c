/*
 * Work starts on previewViewModel's scope, so it ends with that view model rather than with the
 * fragment's view. The row lookup and the save run on the IO dispatcher, then the new
 * MediaStoreModel is built back on the launching dispatcher. It is inserted as the first page, and
 * the pager is refreshed only if the fragment still has a view.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import android.content.ContentUris
import android.graphics.Bitmap
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.biz.album.viewmodel.queryForBuilder
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import com.alibaba.ib.camera.mark.core.model.repo.MediaStoreRepo
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.databinding.FragmentSpecialGalleryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The edited photo of the special gallery is saved as a new image beside the one it was made
 * from (the public media table for members, the private one otherwise), and becomes the first
 * page, as in the album's gallery.
 */
class EditPhotoCallback(private val fragment: SpecialGalleryFragment, private val media: MediaStoreModel) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        fragment.previewViewModel.viewModelScope.launch {
            // A null result, for example when no row matches the media id, ends the coroutine with
            // the camera's latest uri and the page list unchanged.
            val uri = withContext(Dispatchers.IO) {
                // The member check picks the table: the public media table when true, the private
                // table otherwise, including when there is no user or member.
                if (IBAccount.getInstance().user?.member?.isHerma() == true) {
                    StorageOperate.getDatabaseHelper().queryForBuilder(IBPublicMediaDbBean::class.java) {
                        it.where().eq("mediaId", media.mediaId)
                    }.firstOrNull()?.let { MediaStoreRepo.getInstance().makePublicEditUploadMediaBean(bitmap, it) }
                } else {
                    StorageOperate.getDatabaseHelper().queryForBuilder(IBMediaDbBean::class.java) {
                        it.where().eq("mediaId", media.mediaId)
                    }.firstOrNull()?.let { MediaStoreRepo.getInstance().makeEditUploadMediaBean(bitmap, it) }
                }
            } ?: return@launch
            fragment.cameraBottomViewModel.updateLatestUri(uri, MediaStoreModel.PHOTO_TYPE)
            val editMedia = MediaStoreModel(ContentUris.parseId(uri).toString(), "", Date(), uri)
            // Access and thumb both point at the local uri and share one MediaUrl object.
            editMedia.accessUrl = MediaUrl(uri.toString(), uri.toString())
            editMedia.thumbUrl = editMedia.accessUrl
            editMedia.status = MediaStoreModel.PHOTO_TYPE
            // Inserting at index 0 shifts every existing page up by one, so the old page 0 becomes
            // page 1.
            fragment.previewViewModel.selectedMedia.add(0, editMedia)
            // If the view is gone by now, only the list changes; the pager redraws from it when
            // next created.
            fragment.view?.let { view ->
                DataBindingUtil.getBinding<FragmentSpecialGalleryBinding>(view)?.viewPager?.let { pager ->
                    pager.adapter?.notifyDataSetChanged()
                    // Turning to 0 without animation shows the new photo at once.
                    pager.setCurrentItem(0, false)
                }
            }
        }
    }
}
