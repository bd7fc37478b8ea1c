package com.alibaba.ib.camera.mark.core.jsbridge

import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.service.account.ProjectDbOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.mpaas.nebula.adapter.api.MPNebula
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import start.AppHost

/**
 * A mini-app page as the app opens it: the app started past the privacy gate (so its start-up
 * tasks registered the JS-bridge plugin and routers), a user signed in, then MPNebula.startApp's
 * H5Activity; [call] is what the page's AlipayJSBridge.call does, and returns the answer the
 * page's callback gets.
 */
class H5Page private constructor(val activity: H5Activity) {
    private var ids = 0

    /**
     * The answer the page's callback gets (AlipayJSBridge._back hands it the first answer to its
     * call and drops later ones); [then] runs once the call is handed over, before the answer is
     * awaited (e.g. an activity's result).
     */
    fun call(action: String, params: Map<String, Any?> = emptyMap(), then: () -> Unit = {}): JSONObject {
        val id = "${++ids}"
        activity.call(action, JSON.toJSONString(params), id)
        then()
        val webView = webView()
        val prefix = "AlipayJSBridge._back('$id',"
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // with PageScripts, an event run after the answer does not hide it
            val js = (Shadow.extract<ShadowWebView>(webView) as? PageScripts)?.scripts?.firstOrNull { it.startsWith(prefix) }
                ?: shadowOf(webView).lastEvaluatedJavascript
            if (js != null && js.startsWith(prefix)) return JSON.parseObject(js.substring(prefix.length, js.length - 1))
            Thread.sleep(5)
        }
        throw AssertionError("no answer to $action")
    }

    /**
     * The events the container has sent the page so far (sendDataWarpToWeb), by name in order; needs
     * [PageScripts] as the WebView's shadow.
     */
    fun events(): List<String> = Shadow.extract<PageScripts>(webView()).scripts
        .mapNotNull { Regex("new Event\\('([^']*)'\\)").find(it)?.groupValues?.get(1) }

    /** Runs the main looper until the container has sent the page [name] (at most 15 s). */
    fun awaitEvent(name: String) {
        val end = System.currentTimeMillis() + 15_000
        while (name !in events()) {
            check(System.currentTimeMillis() < end) { "no $name; events: ${events()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    /** What the container's web client answers for a resource the page loads (through the app's H5ResProvider). */
    fun load(url: String): WebResourceResponse? = webView().let { shadowOf(it).webViewClient.shouldInterceptRequest(it, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }) }

    fun webView() = (activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as WebView

    companion object {
        /** The sign-in's last step (the server's answer stored) and the first project made current, as ProjectTask does. */
        private fun signIn() {
            val vm = LoginViewModel().apply { accessToken = "at"; refreshToken = "rt"; expiresIn = 7200L }
            LoginViewModel.initUserInfo(vm, PrivateUserModel(11, 1, "张三", "o1", "示例组织", "https://portal.example/homepage/#/workbench"))
            val member = IBAccount.getInstance().user!!.member!!
            ProjectDbOperate.insert(IBProjectDbBean().apply {
                projectId = "101"; projectName = "一号工地"; memberId = member.getMemberId(); orgId = member.getOrgId()
            })
            member.setCurrentProjectId("101")
        }

        /** The page of [appId] once [start] has run: by default the first start and the local sign-in above. */
        fun open(appId: String, start: () -> Unit = {
            AppHost.launch()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
            AppHost.awaitStartup()
            signIn()
        }): H5Page {
            start()
            MPNebula.startApp(appId, Bundle())
            return started()
        }

        /** The page the app started last (MPNebula.startApp / startUrl), launched. */
        fun started(): H5Page {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            val intent = generateSequence { app.nextStartedActivity }.first { it.component?.className == H5Activity::class.java.name }
            return H5Page(Robolectric.buildActivity(H5Activity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() })
        }
    }
}

/** Robolectric's WebView keeping every script the container runs in the page (bridge answers, events). */
@Implements(WebView::class)
class PageScripts : ShadowWebView() {
    val scripts = CopyOnWriteArrayList<String>()

    @Implementation
    override fun evaluateJavascript(script: String?, callback: ValueCallback<String>?) {
        script?.let { scripts += it }
        super.evaluateJavascript(script, callback)
    }
}
