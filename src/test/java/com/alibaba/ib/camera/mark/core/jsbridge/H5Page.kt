package com.alibaba.ib.camera.mark.core.jsbridge

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    /** [then] runs once the call is handed over, before its answer is awaited (e.g. an activity's result). */
    fun call(action: String, params: Map<String, Any?> = emptyMap(), then: () -> Unit = {}): JSONObject {
        val id = "${++ids}"
        activity.call(action, JSON.toJSONString(params), id)
        then()
        val webView = (activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as WebView
        val prefix = "AlipayJSBridge._back('$id',"
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            val js = shadowOf(webView).lastEvaluatedJavascript
            if (js != null && js.startsWith(prefix)) return JSON.parseObject(js.substring(prefix.length, js.length - 1))
            Thread.sleep(5)
        }
        throw AssertionError("no answer to $action")
    }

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
            val app = shadowOf(RuntimeEnvironment.getApplication())
            val intent = generateSequence { app.nextStartedActivity }.first { it.component?.className == H5Activity::class.java.name }
            return H5Page(AppHost.launch(intent) as H5Activity)
        }
    }
}
