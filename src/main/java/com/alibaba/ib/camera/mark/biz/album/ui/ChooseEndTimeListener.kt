package com.alibaba.ib.camera.mark.biz.album.ui

/** The picked end of the album's date filter goes to the filter view model. */
class ChooseEndTimeListener(private val fragment: IBAlbumFragment) : (Long) -> Unit {
    override fun invoke(time: Long) {
        fragment.mFilterVM.setEndTime(time)
    }
}
