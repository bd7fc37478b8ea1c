package start

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import org.robolectric.util.ReflectionHelpers
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import backend.BackendServer
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.LoginActivity
import com.alibaba.ib.camera.mark.biz.login.ui.PhoneLoginFragment
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.databinding.FragmentPhoneLoginBinding
import android.net.ConnectivityManager
import android.os.Looper
import com.alibaba.ib.camera.mark.core.service.other.NetWorkManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Host help for the sign-in tests: the first start up to LoginActivity, phone sign-in as the user does it. */
object SignIn {
    fun seed(): String = BackendServer::class.java.getResource("/backend-seed.json")!!.readText()

    /** A first start: the privacy gate, agree, the start-up tasks, then the launcher's LoginActivity. */
    fun firstStart(intent: Intent = AppHost.launcherIntent()): LoginActivity {
        val gate = AppHost.launch(intent)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        AppHost.awaitStartup()
        return AppHost.follow(gate) as LoginActivity
    }

    /** Taps "手机号登录" on the quick-login screen and answers the phone-login fragment shown. */
    fun phoneLoginFragment(login: LoginActivity): PhoneLoginFragment {
        find(login.window.decorView, "手机号登录")!!.performClick()
        ShadowLooper.idleMainLooper()
        val host = login.supportFragmentManager.findFragmentById(R.id.fragment_container_login)!!
        return host.childFragmentManager.fragments.first { it is PhoneLoginFragment } as PhoneLoginFragment
    }

    /** Enters the phone, asks for a code, enters [code] (default: the one the backend sent), agrees and taps login. */
    fun phoneLogin(login: LoginActivity, backend: BackendServer, mobile: String, code: String? = null): FragmentPhoneLoginBinding {
        val fragment = phoneLoginFragment(login)
        val binding = DataBindingUtil.getBinding<FragmentPhoneLoginBinding>(fragment.requireView())!!
        binding.phoneInput.setText(mobile)
        binding.titleText.performClick()
        await { fragment.loginViewModel.loadingLiveData.value == true }
        binding.codeInput.setText(code ?: backend.smsCodes.getValue(mobile))
        binding.rootLayout.performClick()
        binding.subtitleText.performClick()
        return binding
    }

    /** Runs the main looper until [done] holds (at most 15 s). */
    fun await(done: () -> Boolean) {
        var rounds = 1500 // the looper's clock is not the wall clock: count rounds of 10 ms
        while (!done()) {
            check(rounds-- > 0) { "condition not reached" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The Activity that [from] asked to start last (the instrumentation answers newest first), once it has; launched. */
    fun awaitNext(from: Activity): Activity {
        val instrumentation = shadowOf(ReflectionHelpers.getField<Instrumentation>(from, "mInstrumentation"))
        val started = mutableListOf<Intent>()
        await {
            generateSequence { ReflectionHelpers.callInstanceMethod<Intent?>(instrumentation, "getNextStartedActivity") }
                .filterTo(started) { it.component != null }
            started.isNotEmpty()
        }
        return AppHost.launch(started.first())
    }

    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * What a new process would not hold: the app's singletons live on in the sandbox class loader
     * between tests (and a restart is a new process), so they are dropped here.
     */
    fun forgetProcess() {
        val account = IBAccount::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (account.get(null) as IBAccount?)?.shutdownExecutor()
        account.set(null, null)
        EnvStore::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        StorageOperate.userPath = ""
        StorageOperate.userSp = null
        StorageOperate.envSp = null
        StorageOperate.userSpCache = null
        StorageOperate.envSpCache = null
        HttpController.defaultPair = "" to ""
        ServerApi.reosApi = null
        ServerApi.arenaApi = null
        ServerApi.refreshing.set(false)
        NetWorkManager::class.java.getDeclaredField("lastNetworkId").apply { isAccessible = true }.setInt(null, -1)
        NetWorkManager.networkAvailable = false
    }

    /** The platform reports a connected network to the callbacks the app registered. */
    fun networkUp() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
    }
}
