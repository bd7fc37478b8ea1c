/*
 * A SmartRefreshLayout that can start a load-more without the user dragging. autoLoadMoreNosense
 * checks the layout state, moves the kernel through the pull-up states to loading, and gives the
 * footer its released callback. It returns whether a load was started, so callers can tell when
 * the call did nothing.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.refreshlayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class PreloadSmartLayout : SmartRefreshLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 预加载更多
     */
    fun autoLoadMoreNosense(): Boolean {
        // The load starts only when the layout is idle, load-more is enabled and the footer has
        // not been marked as having no more data; in any other case it returns false and changes
        // nothing.
        if (mState == RefreshState.None && isEnableRefreshOrLoadMore(mEnableLoadMore) && !mFooterNoMoreData) {
            setViceState(RefreshState.Loading)
            val animator: ValueAnimator? = reboundAnimator
            animator?.apply {
                duration = 0
                cancel()
            }
            // A zero duration and cancel stop any running rebound animation at once, and clearing
            // the field keeps it from acting on the new state.
            reboundAnimator = null
            (mKernel as RefreshKernelImpl).setState(RefreshState.PullUpToLoad)
            if (mRefreshFooter != null) {
                if (mState != RefreshState.ReleaseToLoad) {
                    (mKernel as RefreshKernelImpl).setState(RefreshState.ReleaseToLoad)
                }
                notifyStateChanged(RefreshState.LoadReleased)
                setStateDirectLoading(true)
                mFooterLocked = false
                val footerHeight = mFooterHeight
                var bottomHeight = mFooterMaxDragRate
                // A rate below 10 is a multiple of the footer height, otherwise it is taken as
                // pixels; e.g. a rate of 2.5 with a 60 px footer gives 150.
                if (bottomHeight < 10) {
                    bottomHeight *= footerHeight
                }
                // Only a ClassicsFooter gets onReleased here; other footer types get no released
                // callback from this method.
                mRefreshFooter?.run {
                    if (this is ClassicsFooter) {
                        onReleased(
                            this@PreloadSmartLayout,
                            footerHeight,
                            bottomHeight.toInt()
                        )
                    }
                }
            } else {
                (mKernel as RefreshKernelImpl).setState(RefreshState.None)
            }
            return true
        }else {
            return false
        }
    }

}
