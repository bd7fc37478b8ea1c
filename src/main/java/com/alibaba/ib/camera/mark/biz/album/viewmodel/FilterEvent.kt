package com.alibaba.ib.camera.mark.biz.album.viewmodel

/**
 * Filter panel callbacks; onItemSelected receives the tapped list position.
 */
interface FilterEvent {
    fun onConfirm()
    fun onCancel()
    fun onReset()
    fun onPersonSelected()
    fun onTimeSelected()
    fun onItemSelected(position: Int)
}
