/*
 * Gives popups two helpers that size the host activity's window to match the screen and set its
 * alpha: 1 restores it fully opaque, 0.6 dims it behind a popup. Both return early when the
 * activity is null or finishing.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.window

import android.app.Activity
import android.view.WindowManager
import android.widget.PopupWindow

open class BasePopupWindow : PopupWindow() {
    fun fillScreenOpaque(screenActivity: Activity?) {
        if (screenActivity == null || screenActivity.isFinishing) {
            return
        }

        val window = screenActivity.window
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.alpha = 1f
        // Writing the attributes back is what applies the new width, height and alpha to the
        // window.
        window?.attributes = lp
    }

    fun dimWindow(screenActivity: Activity?) {
        if (screenActivity == null || screenActivity.isFinishing) {
            return
        }

        val window = screenActivity.window
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.alpha = 0.6f
        window.attributes = lp
    }
}
