/*
 * Hosts the login navigation graph and handles incoming intents. onCreate keeps a deep link only
 * when its host is open or teaminvite. Without one, a launch flagged as brought to front calls
 * finish. It then observes the user LiveData through LoginObserver, clears the password and
 * account, inflates the layout, sets the nav_login graph and checks for an environment switch.
 * runCatching catches any exception in this sequence and only logs it, so the remaining steps are
 * skipped.
 */
package com.alibaba.ib.camera.mark.biz.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.exit.ExitRunnable
import app.exit.LoginObserver
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.uikit.base.PermActivity
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

class LoginActivity : PermActivity() {

    var deepLinkUri: Uri? = null

    val loginViewModel: LoginViewModel by viewModels { LoginViewModel.FACTORY }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MPLogger.reportLaunchTime(this)
        kotlin.runCatching {

            val appLinkData: Uri? = intent.data
            if (appLinkData != null && (appLinkData.host == "open" || appLinkData.host == "teaminvite")) {
                deepLinkUri = appLinkData
            }
            if (deepLinkUri == null) {
                // finish() does not end onCreate, so the remaining setup still runs on this
                // instance.
                if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                    finish()
                }
            }

            loginViewModel.userLiveData.observe(
                this,
                LoginObserver(this)
            )
            loginViewModel.clearPassword()
            loginViewModel.accountLiveData.value = ""
            setContentView(R.layout.activity_login_new)

            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.fragment_container_login) as NavHostFragment
            val navController = navHostFragment.navController
            navController.setGraph(R.navigation.nav_login, null)

            switchEnvFromIntent()

        }.onFailure {
            val msg = "onCreateFailure ${it.localizedMessage}"
            MPLogger.debug(TAG, msg)

        }.onSuccess {
            val tag = TAG
            val msg = "onCreateSuccess"
            MPLogger.debug(tag, msg)

        }

    }

    override fun onResume() {
        super.onResume()
        TrackerP.recordPageView("page_login")
    }

    /**
     * env_type 0, 1 and 2 map to daily, pre and online; a missing extra (-1) or any other value
     * returns without changes. commit writes synchronously, so the new env is stored before
     * ExitRunnable runs one second later. Any exception is swallowed.
     */
    fun switchEnvFromIntent() {
        // app切换线上线下
        try {
            val env = intent.getIntExtra("env_type", -1)
            if (env < 0 || env > 2) return;

            val type = when (env) {
                0 -> "daily"
                1 -> "pre"
                2 -> "online"
                else -> ""
            }
            if (type.isEmpty())
                return
            ShowToast.show("切换到$type 1秒后重启")
            val prefs = EnvStore.getInstance().prefs
            prefs.edit().let { editor ->
                editor.putInt("env", env)
                editor.commit()
            }
            Handler(Looper.getMainLooper())
                .postDelayed(ExitRunnable.INSTANCE, 1 * 1000) // 延迟1秒再执行关闭操作
        } catch (ignore: Exception) {
        }
    }

    /**
     * Declared as an instance property so LoginStatusCallback can read it through the activity.
     */
    val TAG = "LoginActivity"

    companion object {
        const val INITIAL_STATE = 0
    }
}
