/*
 * Builds the settings page: on creation it records a page view, binds the layout to the
 * activity-shared ProFileViewModel and seeds that model from the signed-in account's settings and
 * app list. On view creation it wires the upload switches and adjusts the chrome for its host.
 * Click handling lives in the inner Event object set on the binding. Navigation, home and back
 * requests go to the host through AboutFragmentAction, but only when the attached context
 * implements it. The context captured in onAttach also decides layout: a MainActivity host shows
 * the bottom bar and hides the back icon, and any other host hides the status-bar spacer.
 */
package com.alibaba.ib.camera.mark.biz.about.ui

import common.utils.ViewBindingAdapters
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.about.listeners.MobileUploadClickListener
import app.about.listeners.NetUploadClickListener
import app.about.listeners.WifiUploadClickListener
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.dialog.LogoutDialog
import com.alibaba.ib.camera.mark.biz.about.ui.dialog.ResetOfflinePackageDialog
import com.alibaba.ib.camera.mark.biz.about.ui.window.AppSelectWindow
import com.alibaba.ib.camera.mark.biz.about.viewmodel.ProFileViewModel
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.VersionModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.core.util.upgrade.NewVersionRunnable
import com.alibaba.ib.camera.mark.core.util.upgrade.UpgradeUtil
import com.alibaba.ib.camera.mark.databinding.FragmentAboutBinding
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.nebula.adapter.api.MPNebula
import kotlinx.coroutines.launch

class AboutFragment : BaseFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set in onAttach; every later host-type check and every cast to AboutFragmentAction reads it,
     * so it must not be touched before attachment.
     */
    private lateinit var mContext: Context

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * LiveData values.
     */
    val proFileVM: ProFileViewModel by activityViewModels { ProFileViewModel.factory }

    /**
     * Built on the first selectApp call and reused after that, so the fragment keeps a single
     * popup.
     */
    private val appSelectWindow by lazy { AppSelectWindow(this@AboutFragment) }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.apply { ViewBindingAdapters.initStatusBar(this) }

        // Runs on every view creation, so a view rebuilt after returning from the back stack
        // records another page view.
        TrackerP.recordPageView("page_settings")

        // 获取当前 fragment 的 view
        val binding: FragmentAboutBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false)

        // Lets the layout's LiveData bindings observe with this fragment's lifecycle.
        binding.lifecycleOwner = this@AboutFragment
        binding.viewModel = proFileVM
        proFileVM.apply {
            // Each setting is read through safe calls, so with no signed-in user, member or
            // setting these fields become null; isLoading receives the Wi-Fi auto-upload flag as
            // the code stands.
            isLoading.value = IBAccount.getInstance().user?.member?.getSetting()?.isWifiAutoUpload()
            errorMessage.value = IBAccount.getInstance().user?.member?.getSetting()?.getWebHookAddress()
            isRefreshing.value = IBAccount.getInstance().user?.member?.getSetting()?.isWwanAutoUpload()
            isVip.value = IBAccount.getInstance().user?.member?.getSetting()?.isWwanUploadPhoto()
            // Records whether the basic-client branch already chose offlineApp, so the list
            // fallback below does not override it.
            var isSetApp = false
            // 基础版优先使用当前应用，否则默认选中列表中的第一个
            if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.BASIC) {
                IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.apply {
                    isSetApp = true
                    offlineApp.value = this
                }
            }
            // Maps every app to its offline model and drops those whose conversion gives null;
            // with apps A and B where B is current, A gets selected false and B gets true.
            IBAccount.getInstance().user?.member?.getAppList()?.mapNotNull {
                it.toOfflineAppModel()?.apply {
                    // 与当前应用 id 相同时标记为选中
                    val id =
                        IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()?.id ?: ""
                    selected = id == this.id
                }
            }?.apply {
                // The first entry is used only when the basic branch set nothing; an empty or null
                // list leaves offlineApp unchanged.
                if (!isSetApp && isNotEmpty()) offlineApp.value = this[0]
            }
            fetchShareCodeUrl()
        }

        // 绑定点击事件
        binding.event = Event()

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        MPLogger.info("===AboutFragment", "===AboutFragment onHiddenChanged $hidden")
        if (!hidden) {
            // Only a MainActivity host gets its status bar restyled when the page is shown again,
            // matching the styling applied in onViewCreated.
            if (mContext !is MainActivity) return
            activity?.apply {
                ViewBindingAdapters.setStatusBarTranslucent(this, false)
                ViewBindingAdapters.setStatusBarColor(this, -1)
                ViewBindingAdapters.setStatusBarLightMode(this, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so member management data is fetched again each time the page
        // comes back to the foreground.
        proFileVM.fetchMemberManage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 联网自动上传
        requireView().findViewById<Switch>(R.id.sh_net_upload)
            .setOnClickListener(NetUploadClickListener(this))

        // 2g-4g自动上传
        requireView().findViewById<Switch>(R.id.sh_mobile_upload)
            .setOnClickListener(MobileUploadClickListener(this))

        // wifi自动上传
        requireView().findViewById<Switch>(R.id.sh_wifi_upload)
            .setOnClickListener(WifiUploadClickListener(this))

        // 图纸数量
        requireView().findViewById<TextView>(R.id.about_drawing_count).text = ""

        // Stores on the application whether the signed-in member uses the workbench client type;
        // with no user the comparison gives false.
        IBApplication.flag = IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH

        // A MainActivity host shows this page as a tab, so the bottom bar is shown and the back
        // icon hidden; any other host keeps the back icon.
        if (mContext is MainActivity) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_bottom)
                .visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_back).visibility =
                View.GONE
            activity?.apply {
                ViewBindingAdapters.setStatusBarTranslucent(this, false)
                ViewBindingAdapters.setStatusBarColor(this, -1)
                ViewBindingAdapters.setStatusBarLightMode(this, true)
            }
        } else {
            requireView().findViewById<StatusBarHeightView>(R.id.v_status_bar).visibility =
                View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_icp_info).text =
            "浙ICP备2021023406号-6A"
        requireView().findViewById<View>(R.id.tv_icp_info).setOnClickListener {
            MPNebula.startUrl("https://beian.miit.gov.cn/#/Integrated/recordQuery")
        }
    }

    inner class Event {
        /**
         * The safe cast yields null for a host without AboutFragmentAction, so the request is
         * silently dropped.
         */
        fun navigateTo(aClass: Class<out BaseFragment>) {
            (mContext as? AboutFragmentAction)?.showFragment(aClass)
        }

        fun checkNewVersion() {
            lifecycleScope.launch {
                // Skips the request while another version check is still running, so repeated taps
                // do not start parallel checks.
                if (UpgradeUtil.checking.get()) return@launch

                // A null result is treated as no newer version and only shows a toast.
                val versionInfo: VersionModel? = UpgradeUtil.checkNewVersion()

                if (versionInfo == null) {
                    ShowToast.show("当前已经是最新版本")
                    return@launch
                }

                // Stops if the fragment was detached while the check was suspended, since the
                // prompt needs an activity.
                if (activity == null) return@launch

                activity?.let {
                    // The version is stored on the shared model before the upgrade prompt is
                    // posted to the UI thread.
                    proFileVM.versionInfo.value = versionInfo

                    // 弹窗
                    it.runOnUiThread(NewVersionRunnable(versionInfo, it))
                }
            }
        }

        /**
         * Back to the host's previous page: MainActivity opens the camera, a navigation host pops.
         */
        fun onBack() {
            (mContext as? AboutFragmentAction)?.onBackRequested()
                ?: activity?.onBackPressedDispatcher?.onBackPressed()
        }

        fun toDrawings(view: View) {
            navigateTo(DrawingsListFragment::class.java)
        }

        fun toWebhookSet(view: View) {
            navigateTo(WebhookSetFragment::class.java)
        }

        fun toInvite() {
            navigateTo(InviteFragment::class.java)
        }

        // Members are added by inviting them.
        fun addMember() {
            navigateTo(InviteFragment::class.java)
        }

        fun toDxPreview(view: View) {
            navigateTo(DXPreviewFragment::class.java)
        }

        // The laboratory entry (config laboratory_visibility) opens the test web page.
        fun openRecommendApp() {
            navigateTo(WebViewFragment::class.java)
        }

        fun selectApp(view: View) {
            // Anchored at the bottom of the window that holds the tapped view, with no offset.
            appSelectWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }

        /**
         * Opens the app's own Nebula app, the one the drawings open.
         */
        fun openNebulaApp() {
            MPNebula.startApp("YOUR_NEBULA_APP_ID", Bundle())
        }

        /**
         * Opens the current offline app; nothing happens without one.
         */
        fun openTinyApp() {
            val appId = proFileVM.offlineApp.value?.offlineId
            // isNullOrEmpty covers both a missing offline app and an empty offline id.
            if (!appId.isNullOrEmpty()) {
                MPNebula.startApp(appId, Bundle())
            }
        }

        // The developer-tools heading takes no action.
        fun onNoOpClick(view: View) {
        }

        fun resetOfflinePackage(view: View) {
            // Shown on the child fragment manager, so the dialog belongs to this fragment; the tag
            // identifies it within that manager.
            ResetOfflinePackageDialog().show(childFragmentManager, "ResetOfflinePackageDialog")
        }

        fun logout() {
            LogoutDialog().show(childFragmentManager, "LogoutDialog")
        }

        fun openServiceAgreement() {
            // Both legal pages open through Nebula with addresses read from string resources.
            MPNebula.startUrl(getString(R.string.login_service_agreement_url))
        }

        fun openPrivacyPolicy() {
            MPNebula.startUrl(getString(R.string.login_privacy_policy_url))
        }

        // The bottom bar's work-table tab: back to the host's home page.
        fun onHostIconClick() {
            (mContext as? AboutFragmentAction)?.onHomeRequested()
        }

        /**
         * Same action as onHostIconClick: both ask the host for its home page and do nothing
         * without an AboutFragmentAction host.
         */
        fun onHostActionClick() {
            (mContext as? AboutFragmentAction)?.onHomeRequested()
        }
    }

    /**
     * Implemented by a host activity to take requests from Event; the fragment reaches it only by
     * casting the attached context.
     */
    interface AboutFragmentAction {
        fun showFragment(fragmentClass: Class<out BaseFragment>)

        fun onHomeRequested()

        fun onBackRequested()
    }
}
