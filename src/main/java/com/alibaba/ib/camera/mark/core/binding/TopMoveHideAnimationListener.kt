/*
 * Keeps a view hidden after its animation by setting it to GONE when the animation ends; the start
 * and repeat events do nothing.
 */
package com.alibaba.ib.camera.mark.core.binding

import android.view.View
import android.view.animation.Animation

class TopMoveHideAnimationListener(private val view: View): Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
