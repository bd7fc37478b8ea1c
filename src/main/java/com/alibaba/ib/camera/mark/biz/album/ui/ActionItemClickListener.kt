package com.alibaba.ib.camera.mark.biz.album.ui

import android.view.View
import com.alibaba.ib.camera.mark.biz.album.ui.dialog.DelPhotoDialog
import com.alibaba.ib.camera.mark.core.model.entity.AlbumAction
import com.alibaba.ib.camera.mark.core.network.entity.ActionCode
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter

/**
 * A tap on an action of the album's action row runs that action on the checked items; delete asks
 * first (DelPhotoDialog) and then deletes them (DeleteConfirmAction).
 */
class ActionItemClickListener(
    private val adapter: KAdapter<AlbumAction>,
    private val fragment: IBAlbumFragment
) : (View, AlbumAction, Int) -> Unit {
    override fun invoke(view: View, action: AlbumAction, position: Int) {
        val checked = fragment.albumViewModel.checkedMedia
        if ((adapter.items?.getOrNull(position) ?: action).code == ActionCode.DEL.name && checked.isNotEmpty()) {
            DelPhotoDialog(checked[0].contentUri.toString(), checked.size, DeleteConfirmAction(fragment))
                .show(fragment.parentFragmentManager, "PhotoDelDialog")
            return
        }
        fragment.handleAction(view, adapter.items?.getOrNull(position) ?: action)
    }
}
