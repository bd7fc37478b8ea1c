package com.alibaba.ib.camera.mark.biz.main

import android.app.Activity
import backend.BackendServer
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import start.AppHost

/**
 * A signed-in member of the backend stand-in, stored the way the login flow stores one: consent
 * given and start-up run, then the token pair and LoginViewModel.initUserInfo (user, member,
 * organization, token through IBAccount/IBUser/IBMember, storage through EnvStore and StorageOperate).
 */
object SignedInUser {
    const val MOBILE = "13800000001"
    const val WORKBENCH = "https://portal.example/homepage/#/workbench"
    private var server: BackendServer? = null
    private var url = ""
    private val json = Moshi.Builder().build().adapter(Map::class.java)

    /** The backend stand-in, started once per sandbox; call before the app's start-up (@BeforeClass). */
    fun backend(): BackendServer = server ?: BackendServer(javaClass.getResource("/backend-seed.json")!!.readText()).also {
        url = it.start()
        System.setProperty("ib.backend.url", url)
        server = it
    }

    fun signIn(homePath: String = WORKBENCH) {
        server?.stop()
        server = null
        backend()
        val app = RuntimeEnvironment.getApplication() as IBApplication
        app.agree(Robolectric.buildActivity(Activity::class.java).create().get(), null)
        AppHost.awaitStartup()
        // a backend with the seed's state for each sign-in; an earlier test class of this sandbox may have made EnvStore before the backend was set
        EnvStore.getInstance().apply { remoteHost = url.trimEnd('/'); teamId = url.trimEnd('/') }
        ServerApi.reosApi = null
        ServerApi.arenaApi = null
        post("sendsms", mapOf("mobile" to MOBILE))
        val grant = post("sign_in", mapOf("mobile" to MOBILE, "validateCode" to backend().smsCodes[MOBILE]))["content"] as Map<*, *>
        val member = grant["member"] as Map<*, *>
        val viewModel = LoginViewModel()
        viewModel.accessToken = grant["accessToken"] as String
        viewModel.refreshToken = grant["refreshToken"] as String
        viewModel.expiresIn = (grant["expiresIn"] as Number).toLong()
        HttpController.defaultPair = viewModel.accessToken!! to viewModel.refreshToken!!
        LoginViewModel.initUserInfo(viewModel, PrivateUserModel((member["memberId"] as Number).toLong(),
            (member["userId"] as Number).toLong(), member["memberName"] as String, member["orgId"] as String,
            member["orgName"] as String, homePath))
        check(IBAccount.getInstance().user?.member != null) { "sign-in stored no member" }
    }

    private fun post(path: String, body: Map<String, Any?>): Map<*, *> {
        val request = Request.Builder().url(url + path)
            .post(json.toJson(body).toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { json.fromJson(it.body!!.string())!! }
    }

    /** Runs the main looper until [done] holds (at most 20 s); background work is real threads. */
    fun await(what: String, seen: () -> Any? = { null }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        check(done()) { "timed out waiting for $what; seen: ${seen()}; backend served: ${server?.served}" }
    }
}
