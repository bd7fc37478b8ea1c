/*
 * Callback interface with one no-argument onPreLoad method for implementers.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.adapter

interface OnPreLoadListener {
    fun onPreLoad()
}
