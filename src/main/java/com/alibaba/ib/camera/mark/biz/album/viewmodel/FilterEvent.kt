/*
 * Callbacks a filter panel invokes for confirm, cancel, date, person and item choices.
 */
package com.alibaba.ib.camera.mark.biz.album.viewmodel

interface FilterEvent {
    fun onConfirm()
    fun onCancel()
    fun chooseStartTime()
    fun onPersonSelected()
    fun chooseEndTime()
    fun onItemSelected(position: Int)
}
