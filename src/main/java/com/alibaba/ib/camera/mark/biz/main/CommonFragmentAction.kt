/*
 * Declares the single callback a fragment host implements to open the about overlay.
 */
package com.alibaba.ib.camera.mark.biz.main

interface CommonFragmentAction {

    fun showAboutOverlay()

}
