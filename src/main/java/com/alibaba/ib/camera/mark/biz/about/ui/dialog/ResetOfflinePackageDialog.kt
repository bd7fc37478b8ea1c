/*
 * Asks the user to confirm resetting the offline package, keeping the confirm button disabled
 * during a ten-second countdown. onCreate builds a main-looper Handler, onViewCreated disables the
 * button and sends the first message, and each message updates the label and schedules the next
 * one a second later. When the count reaches zero, the button is enabled, and onDestroy drops any
 * pending message. deleteRecursively removes a folder tree.
 */
package com.alibaba.ib.camera.mark.biz.about.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import app.ui.dialog.listener.ResetOfflinePackageClickListener
import app.ui.dialog.listener.ResetOfflinePackageDismissListener
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import java.io.File

class ResetOfflinePackageDialog : BaseDialog(R.layout.dialog_reset_offline_package) {
    // 倒计时(s)
    private var countDown: Int = 10
    // 倒计时工具
    private var mH: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CancellableDialogTheme)

        val mainLooper = Looper.getMainLooper()
        // Each dispatched message is one countdown tick, and it runs on the main thread so it can
        // touch views.
        mH = object : Handler(mainLooper) {
            override fun dispatchMessage(msg: Message) {
                super.dispatchMessage(msg)
                // Starting from 10, ticks show "(10)" down to "(1)", one second apart; the tick
                // about ten seconds in finds 0 and enables the button.
                if (countDown <= 0) {
                    val commit = requireView().findViewById<TextView>(R.id.tv_sure)
                    commit.text = resources.getText(R.string.confirm)
                    commit.isEnabled = true
                    commit.setBackgroundColor(resources.getColor(R.color.white))
                } else {
                    val commit = requireView().findViewById<TextView>(R.id.tv_sure)
                    commit.text = resources.getText(R.string.confirm).toString() + "(${countDown})"
                    countDown--
                    mH?.sendMessageDelayed(Message.obtain(), 1000)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing pending messages and nulling the handler stops the tick chain once the dialog
        // is destroyed.
        mH?.removeCallbacksAndMessages(null)
        mH = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupCenteredWindow()
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener(ResetOfflinePackageDismissListener(this))
        requireView().findViewById<TextView>(R.id.tv_sure)
            .setOnClickListener(ResetOfflinePackageClickListener(this))
        // The confirm button starts with the split_line background and disabled, until the
        // countdown restores it.
        requireView().findViewById<TextView>(R.id.tv_sure)
            .setBackgroundColor(resources.getColor(R.color.split_line))
        requireView().findViewById<TextView>(R.id.tv_sure)
            .isEnabled = false
        // The first tick is sent without delay, so the count appears as soon as the view exists.
        mH?.sendMessage(Message.obtain())
    }

    /**
     * 删除文件夹
     */
    fun deleteRecursively(folder: File) {
        // Deletes children depth-first before the folder, because File.delete fails on a non-empty
        // directory. If listFiles returns null, the children are skipped and the final delete
        // fails. For a plain file, only the final delete runs. Delete results are ignored.
        if (folder.exists() && folder.isDirectory) {
            val files = folder.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory) {
                        deleteRecursively(file)
                    } else {
                        file.delete()
                    }
                }
            }
        }
        folder.delete()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
