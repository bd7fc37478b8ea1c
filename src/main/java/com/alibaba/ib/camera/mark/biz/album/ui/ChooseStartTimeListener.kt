package com.alibaba.ib.camera.mark.biz.album.ui

/** The picked start of the album's date filter goes to the filter view model. */
class ChooseStartTimeListener(private val fragment: IBAlbumFragment) : (Long) -> Unit {
    override fun invoke(time: Long) {
        fragment.mFilterVM.setStartTime(time)
    }
}
