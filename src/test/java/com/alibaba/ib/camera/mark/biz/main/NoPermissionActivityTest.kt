/*
 * Opens NoPermissionActivity for a signed-in member with tips and linker extras, and checks that
 * both strings are shown. It then presses back by dispatching a down and an up key event to the
 * activity. Once the activity is finishing, the test checks that the stored user is cleared and
 * that LoginActivity was started next.
 */
package com.alibaba.ib.camera.mark.biz.main

import android.content.Intent
import android.view.KeyEvent
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.login.LoginActivity
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.uikit.base.NoPermissionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppHost

/** The no-permission page shows the tips it is given; back signs the member out and opens sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class NoPermissionActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { SignedInUser.backend() }
    }

    @After fun release() = AppHost.releaseGate()

    @Test
    fun backLogsOut() {
        SignedInUser.signIn()
        val app = RuntimeEnvironment.getApplication()
        val page = AppHost.launch(Intent(app, NoPermissionActivity::class.java)
            .putExtra("tips", "请等待管理员完成权限配置").putExtra("linker", "张三"))
        assertTrue(AppHost.texts(page.window.decorView).containsAll(listOf("请等待管理员完成权限配置", "张三")))

        // Both halves of the press are sent, because Android handles back when the key goes up
        // after it went down.
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        SignedInUser.await("logout") { page.isFinishing }
        assertNull(IBAccount.getInstance().user)
        // Robolectric records started activities instead of launching them, so the sign-in screen
        // is read from that record.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
