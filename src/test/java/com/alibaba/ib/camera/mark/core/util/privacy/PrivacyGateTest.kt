/*
 * Drives the consent gate through GateApp, a PrivacyCheckApp whose initSDK only counts calls and
 * whose initSafeSDK does nothing. Before consent, getActivityName swaps any requested Activity for
 * PrivacyActivity. agree starts the SDKs once, starts the originally requested Activity and
 * finishes the gate. A second onCreate then counts a second SDK start and stops swapping names.
 */
package com.alibaba.ib.camera.mark.core.util.privacy

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Before consent the first Activity becomes PrivacyActivity; agreeing starts the SDKs and the asked-for one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrivacyGateTest.GateApp::class)
class PrivacyGateTest {

    class GateApp : PrivacyCheckApp() {
        /**
         * Counts initSDK calls. It is read after creation, after agree and after the second
         * onCreate.
         */
        var sdkStarts = 0
        override fun initSDK() { sdkStarts++ }
        override fun initSafeSDK() {}
    }

    @Test
    fun gateShownUntilAgreedThenNotAgain() {
        val app = RuntimeEnvironment.getApplication() as GateApp
        // Zero after the application's creation: without consent no SDK start happens.
        assertEquals(0, app.sdkStarts)
        // The gate Activity's name is built from PrivacyCheckApp's own package. The requested
        // class name "x.HomeActivity" need not exist.
        assertEquals(PrivacyCheckApp::class.java.`package`!!.name + ".PrivacyActivity", app.getActivityName("x.HomeActivity"))

        val gate = Robolectric.buildActivity(Activity::class.java).create().get()
        // A bare Activity acts as the gate; the second argument is left null.
        app.agree(gate, null)
        assertEquals(1, app.sdkStarts)
        // The started Intent is recorded by the gate's own Instrumentation, reached through its
        // private mInstrumentation field and its shadow.
        val gateInstrumentation = ReflectionHelpers.getField<Instrumentation>(gate, "mInstrumentation")
        val started = ReflectionHelpers.callInstanceMethod<Intent>(shadowOf(gateInstrumentation), "getNextStartedActivity")
        assertEquals("x.HomeActivity", started.component!!.className)
        assertTrue(gate.isFinishing)

        // Calling onCreate again acts as the next start with consent already given, so the count
        // goes to 2.
        app.onCreate()
        assertEquals(2, app.sdkStarts)
        assertEquals("x.HomeActivity", app.getActivityName("x.HomeActivity"))
    }
}
