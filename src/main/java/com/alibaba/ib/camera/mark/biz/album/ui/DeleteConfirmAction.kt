/*
 * Runs when deletion is confirmed: notifies the adapter of the checked rows being removed, deletes
 * each checked media item while counting images and videos, and, only if the fragment still has an
 * activity, sends a refresh broadcast, leaves edit mode, clears the selection and logs the counts.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

internal class DeleteConfirmAction(private val context: IBAlbumFragment) : Function0<Unit> {
    override fun invoke() {
        val list: ArrayList<MediaStoreModel>? =
            context.albumViewModel.mediaListLiveData.value?.let { ArrayList(it) }

        var count = list?.size ?: 0
        // Iterates backward so indices of rows not yet notified stay valid; count drops to the
        // lowest checked index.
        for (i in list?.indices?.reversed() ?: IntRange.EMPTY) {
            if (list?.get(i)?.checkNum ?: 0 > 0) {
                context.albumAdapter?.notifyItemRemoved(i)
                if (count > i) count = i
            }
        }
        // Example: with rows 2 and 5 checked out of eight, the changed range starts at 1 and
        // covers 6 items.
        if (count > 0) count--
        context.albumAdapter?.notifyItemRangeChanged(
            count,
            (list?.size ?: 0) - context.albumViewModel.checkedMedia.size
        )

        var indexImage = 0
        var indexVideo = 0
        val checkedMedia = context.albumViewModel.checkedMedia
        for (model in checkedMedia) {
            if (model.isImage) {
                indexImage++
            } else {
                indexVideo++
            }
            context.mediaDirViewModel.deleteMedia(model)
            context.albumViewModel.removeSameDateItems(model)
        }
        val v = context.activity
        if (v != null) {
            context.albumViewModel.sendRefreshBroadcast(v)
            context.albumViewModel.setEditState(false)
            context.albumViewModel.updateSameDatePositions()
            context.albumViewModel.checkedMedia.clear()
            TrackerP.trackCustomPairs(
                "album_delete_click",
                "imagecount" to indexImage.toString(),
                "videocount" to indexVideo.toString(),
            )
        }
    }
}
