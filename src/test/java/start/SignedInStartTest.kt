package start

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.login.LoginActivity
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A signed-in start: the user stored by one run goes past login to the home screen at the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class SignedInStartTest : BackendTest() {

    @Test
    fun storedUserGoesStraightToHome() {
        SignIn.forgetProcess()
        val first = SignIn.firstStart()
        SignIn.phoneLogin(first, backend, "13800000001")
        SignIn.await { first.isFinishing }
        assertTrue(SignIn.awaitNext(first) is MainActivity)

        // the next start: a new process over the same app data runs the start-up and the launcher
        SignIn.forgetProcess()
        (RuntimeEnvironment.getApplication() as IBApplication).initSDK()
        AppHost.awaitStartup()
        val login = AppHost.launch()
        assertTrue(login is LoginActivity)
        assertTrue(SignIn.awaitNext(login) is MainActivity)
    }
}
