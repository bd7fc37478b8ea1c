package com.alibaba.ib.camera.mark.biz.album.ui

import android.view.View
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel

/**
 * A tap on an item's check mark toggles it in the checked list (the action row refuses more than
 * nine later; a page's pick stops at its count); a tap elsewhere opens the item in the gallery.
 */
class AlbumItemListener(private val fragment: IBAlbumFragment) : (View, MediaStoreModel?, Int) -> Unit {
    override fun invoke(view: View, model: MediaStoreModel?, position: Int) {
        if (model == null || model.isTitle) return
        if (view.id != R.id.iv_exec) {
            fragment.onImageClick(model)
            return
        }
        val vm = fragment.albumViewModel
        if (!vm.checkedMedia.remove(model)) {
            // picking for a page (ChooseIBAlbumFragment): no more checks than the count it asked for
            if (vm.isPublicAlbum && vm.checkedMedia.size >= (vm.lastSelectedCount ?: 9)) return
            vm.checkedMedia.add(model)
        }
        // Badges are 1-based in checking order; unchecked items show none.
        vm.mediaListLiveData.value?.forEachIndexed { index, item ->
            val num = vm.checkedMedia.indexOf(item) + 1
            if (item.checkNum != num || item === model) {
                item.checkNum = num
                fragment.albumAdapter?.notifyItemChanged(index, 1)
            }
        }
        vm.setDoneLabel(vm.checkedMedia.size)
        vm.setEditState(vm.checkedMedia.size > 0)
    }
}
