package com.alibaba.ib.camera.mark.core.util.upgrade

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.ib.camera.mark.biz.camera.ui.dialog.UpgradeDialog
import com.alibaba.ib.camera.mark.core.network.entity.VersionModel

/**
 * Shows the upgrade dialog for a newly found version; run on the main thread.
 */
class NewVersionRunnable(private val model: VersionModel, private val activity: FragmentActivity) : Runnable {
    override fun run() {
        // Nothing is shown once the activity is going away.
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = UpgradeDialog()
        val bundle = Bundle()
        bundle.putSerializable("VERSION_BEAN", model)
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, "UpgradeDialog")
    }
}
