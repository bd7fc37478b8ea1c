/*
 * First clears RemoteConfig.values so both config scripts come from the bundled assets, then
 * checks the network-status verdict and the home menu name. It then puts remote scripts under both
 * keys and checks that the same calls now use them.
 */
package com.alibaba.ib.camera.mark.core.service.jscore

import com.alibaba.ib.camera.mark.IBApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppHost

/** Config scripts: the remote value when the config has one, else the bundled asset script. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class, shadows = [RemoteConfig::class])
class QuickJsServiceTest {
    @After
    fun release() = AppHost.releaseGate()

    @Test
    fun remoteScriptWinsAndAssetScriptIsTheFallback() {
        // The values map is static and other tests leave keys in it.
        RemoteConfig.values.clear()
        // default_network_status_script.js: no loss and a short delay is good (2)
        assertEquals(2, QuickJsService.initJudgeNetWorkStatus(0, 35.5, 64))
        assertEquals("ib_home_menu", QuickJsService.initHomeMenuTemplate()!!.getString("name"))

        // The remote value is a function expression called with loss, time and ttl; ttl 64 is
        // above 60, so it returns 1.
        RemoteConfig.values["network_latency_threshold"] = "(function (loss, time, ttl) { return ttl > 60 ? 1 : 0; })"
        // The parentheses make the script evaluate to the object itself rather than a block.
        RemoteConfig.values["home_menu_script"] = "({ name: 'remote_menu', items: [{ action: 'addIssue' }] })"
        // The inputs are the same as in the asset case, but the remote verdict is now 1 instead of
        // 2.
        assertEquals(1, QuickJsService.initJudgeNetWorkStatus(0, 35.5, 64))
        val menu = QuickJsService.initHomeMenuTemplate()!!
        assertEquals("remote_menu", menu.getString("name"))
        assertEquals("addIssue", menu.getJSONArray("items").getJSONObject(0).getString("action"))
    }
}
