package com.alibaba.ib.camera.mark.core.uikit.dialog

import android.app.Dialog

/**
 * isShow, msg and cancellable are all mutable; dialog starts null.
 */
class LoadingView (
    /** loading 是否展示 */
    var isShow: Boolean,

    /** dialog title */
    var msg: String?,

    /** dialog 是否可取消 */
    var cancellable: Boolean
) {

    var dialog: Dialog? = null
}
