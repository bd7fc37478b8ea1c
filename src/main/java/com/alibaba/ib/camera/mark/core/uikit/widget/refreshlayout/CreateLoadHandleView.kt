/*
 * Holds one shared ProgressBar and one shared TextView in a process-wide object, so any code can
 * set or read them.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.refreshlayout

import android.annotation.SuppressLint
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 封装一个单例的LoadingHandlerView
 */
@SuppressLint("StaticFieldLeak")
object CreateLoadHandleView {
    var sharedLoadingProgress     : ProgressBar? = null
    var sharedNoDataText : TextView? = null

}
