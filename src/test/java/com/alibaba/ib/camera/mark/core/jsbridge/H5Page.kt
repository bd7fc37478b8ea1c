package com.alibaba.ib.camera.mark.core.jsbridge

import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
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
import org.robolectric.util.ReflectionHelpers
import start.AppHost
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A mini-app page as the app opens it: the app started past the privacy gate (so its start-up
 * tasks registered the JS-bridge plugin and routers), a user signed in, then MPNebula.startApp's
 * H5Activity; [call] is what the page's AlipayJSBridge.call does, and returns the answer the
 * page's callback gets.
 */
class H5Page private constructor(val activity: H5Activity) {
    private var ids = 0

    /** The scripts the container runs in the page, in order (Robolectric's WebView keeps only the last and runs none). */
    private val scripts = CopyOnWriteArrayList<String>()

    init {
        ReflectionHelpers.setField(activity, "webView", object : WebView(activity) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                scripts += script
            }
        })
    }

    /**
     * The answer the page's callback gets (AlipayJSBridge._back hands it the first answer to its
     * call and drops later ones); [then] runs once the call is handed over, before the answer is
     * awaited (e.g. an activity's result).
     */
    fun call(action: String, params: Map<String, Any?> = emptyMap(), then: () -> Unit = {}): JSONObject {
        val id = "${++ids}"
        activity.call(action, JSON.toJSONString(params), id)
        then()
        val prefix = "AlipayJSBridge._back('$id',"
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            scripts.firstOrNull { it.startsWith(prefix) }?.let { return JSON.parseObject(it.substring(prefix.length, it.length - 1)) }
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
