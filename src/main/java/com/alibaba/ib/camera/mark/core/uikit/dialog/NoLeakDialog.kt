/*
 * Dialog whose dismiss, cancel and show listeners and messages are dropped instead of stored, and
 * which, when dismissed, also closes its owning DialogFragment, reached through a weak reference
 * so this dialog does not keep the fragment alive.
 */
package com.alibaba.ib.camera.mark.core.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

class NoLeakDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    // 所属的 DialogFragment，dialog 关闭时一并关闭
    var fragmentRef: WeakReference<DialogFragment>? = null

    // 以下监听与消息设置均被忽略
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {}

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {}

    override fun setCancelMessage(msg: Message?) {}

    override fun setDismissMessage(msg: Message?) {}

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {}

    override fun dismiss() {
        super.dismiss()
        if (fragmentRef != null) {
            // The fragment may already have been collected; then only the dialog itself closes.
            if (fragmentRef!!.get() != null) {
                fragmentRef!!.get()!!.dismissAllowingStateLoss()
            }
        }
    }


}
