package com.alibaba.ib.camera.mark.biz.album.ui

import android.view.View
import com.alibaba.ib.camera.mark.core.model.entity.AlbumAction
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter

/** A tap on an action of the album's action row runs that action on the checked items. */
class ActionItemClickListener(
    private val adapter: KAdapter<AlbumAction>,
    private val fragment: IBAlbumFragment
) : (View, AlbumAction, Int) -> Unit {
    override fun invoke(view: View, action: AlbumAction, position: Int) {
        fragment.handleAction(view, adapter.items?.getOrNull(position) ?: action)
    }
}
