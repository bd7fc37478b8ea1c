/*
 * Applies the app picked in AppSelectWindow: it rebuilds the offline app list from the current
 * member's apps, takes the entry at the window's selectedIndex, publishes it to the profile view
 * model, stores its id on the member and its offlineId in storage, then tracks the click and
 * closes the window.
 */
package app.ui.window.listener

import android.view.View
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.about.ui.window.AppSelectWindow
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class AppSelectClickListener(
    private val window: AppSelectWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val offlineAppList = mutableListOf<OfflineAppModel>()

        // Apps whose conversion returns null are dropped, so selectedIndex must count only
        // convertible apps; a missing user or member leaves the list empty.
        IBAccount.getInstance().user?.member?.getAppList()?.map {
            it.toOfflineAppModel()
        }?.forEach {
            if (it != null) {
                offlineAppList.add(it)
            }
        }

        // An empty list or too large an index skips the update, but the click is still tracked and
        // the window closed.
        if (offlineAppList.isNotEmpty() && window.selectedIndex < offlineAppList.size) {
            val selectedApp = offlineAppList[window.selectedIndex]
            window.aboutFragment.proFileVM.offlineApp.postValue(selectedApp)
            IBAccount.getInstance().user?.member?.setCurrentAppId(selectedApp.id.toString())
            StorageOperate.updateCurrentAppId(IBApplication.instance, selectedApp.offlineId)
        }
        TrackerP.trackCustomPairs("settings_app_click")
        window.dismiss()
    }
}
