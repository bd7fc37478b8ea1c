/*
 * A base fragment that loads a transition's animation from the resource id passed in nextAnim. On
 * enter it logs when the animation ends, or right away if there is none. A zero id falls back to
 * Fragment's default behaviour.
 */
package com.alibaba.ib.camera.mark.core.uikit.base

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.mpaas.mas.adapter.api.MPLogger

open class BaseFragment: Fragment() {

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            // A positive id is an animation resource set on the transaction, and 0 means none was
            // given.
            if (nextAnim > 0) {
                AnimationUtils.loadAnimation(requireActivity(), nextAnim).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(p0: Animation?) {
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            MPLogger.debug("base", "onEnterAnimEnd: ")
                        }

                        override fun onAnimationStart(p0: Animation?) {
                        }
                    })
                }
            } else {
                // With no enter animation, the enter is already done, so the same end message is
                // logged at once.
                MPLogger.debug("base", "onEnterAnimEnd: ")
                super.onCreateAnimation(transit, enter, nextAnim)
            }
        } else {
            return if (nextAnim > 0) {
                AnimationUtils.loadAnimation(requireActivity(), nextAnim)
            } else {
                super.onCreateAnimation(transit, enter, nextAnim)
            }
        }
    }
}
