/*
 * Moves MainActivity between background and foreground by calling its lifecycle methods through
 * the activity's Instrumentation. It counts the backend's home-path requests to know that the
 * foreground check ran. On the first return the home path is unchanged, so the member stays
 * WORKBENCH and no activity starts. After setHomePath points the member's home at a permission
 * page, the next return starts NoPermissionActivity, and its view shows the tips from that URL.
 */
package com.alibaba.ib.camera.mark.biz.main

import android.app.Instrumentation
import android.content.Intent
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.uikit.base.NoPermissionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import start.AppHost

/**
 * The foreground monitor (InitBackgroundCallBackTask): back in the foreground, the member's home page
 * is asked again; an unchanged client type keeps the member, a changed one re-routes the top screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class ForegroundRerouteTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { SignedInUser.backend() }
    }

    @After fun release() = AppHost.releaseGate()

    @Test
    fun changedClientTypeReroutesOnReturn() {
        SignedInUser.signIn()
        val main = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        // The activity's own Instrumentation, read by reflection, drives pause through resume
        // without a new launch.
        val instrumentation = ReflectionHelpers.getField<Instrumentation>(main, "mInstrumentation")
        val toBackground = { instrumentation.callActivityOnPause(main); instrumentation.callActivityOnStop(main) }
        val toForeground = { instrumentation.callActivityOnRestart(main); instrumentation.callActivityOnStart(main); instrumentation.callActivityOnResume(main) }
        // same home page as at sign-in: still a WORKBENCH member
        val requests = { SignedInUser.backend().served.count { it == "/mob/user/base/path" } }
        toBackground()
        // The count is taken after going to the background, so only the request caused by
        // returning is waited for.
        val before = requests()
        toForeground()
        SignedInUser.await("home page asked") { requests() > before }
        // The sleep and the idle give any re-route from the answer time to reach the main looper
        // before the test asserts that none happened.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertEquals(CLIENTTYPE.WORKBENCH, IBAccount.getInstance().user?.member?.getClientType())
        assertEquals(null, AppHost.follow(main))

        SignedInUser.backend().setHomePath(SignedInUser.MOBILE,
            "https://portal.example/homepage/permission?title=T&tips=没有权限&linker=李四&linkUrl=dingtalk://x")
        toBackground()
        toForeground()
        SignedInUser.await("re-route", { IBAccount.getInstance().user?.member?.getClientType() }) {
            // The wait is on Robolectric's record of started activities; the client type is
            // reported only if the wait times out.
            ReflectionHelpers.callInstanceMethod<Intent?>(shadowOf(instrumentation), "peekNextStartedActivity") != null
        }
        val next = AppHost.follow(main)
        assertTrue(next is NoPermissionActivity)
        assertTrue(AppHost.texts(next!!.window.decorView).contains("没有权限"))
    }
}
