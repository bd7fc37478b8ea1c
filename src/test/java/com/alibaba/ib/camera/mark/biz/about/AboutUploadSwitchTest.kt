/*
 * Checks when the auto-upload provider gets past its network gate, driven through the About page's
 * Wi-Fi and mobile switches and through sign-out. Each test fakes the active network with
 * network(), then calls uploadAllowed(). That helper waits for the provider to report STOP, starts
 * it, waits for STOP again and looks for its finish broadcast. statusOf() reads the status through
 * the provider's callback interface. The last test seeds the database with two sync records and
 * checks that stop() holds back the second.
 */
package com.alibaba.ib.camera.mark.biz.about

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.widget.Switch
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.AboutFragment
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.biz.main.SignedInUser
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment
import com.alibaba.ib.camera.mark.core.service.upload.AutoUploadBizProvider
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBBizSycDbBean
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.alibaba.ib.camera.mark.databinding.FragmentWorktableBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import start.AppHost

/** The upload switches on the About page decide whether auto-upload may run on Wi-Fi and on 4G. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class AboutUploadSwitchTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { SignedInUser.backend() }
    }

    @After fun release() = AppHost.releaseGate()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Replaces the active network with one that is connected and available, of the given type and
     * subtype; Wi-Fi passes 0 as subtype.
     */
    private fun network(type: Int, subtype: Int) = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED))

    /** Starts auto-upload as the home screen does and tells whether it got past the network gate. */
    private fun uploadAllowed(): Boolean {
        // The !! throws if no provider is registered under this name.
        val provider = IBProviderManager.getProvider("AutoUploadBizProvider")!!
        fun stopped() = statusOf(provider) == AutoUploadBizProvider.AutoUploadStatus.STOP.value
        // Waiting for STOP first keeps an earlier run from finishing inside this one.
        SignedInUser.await("auto-upload idle") { stopped() }
        // Clearing the broadcast list means only a finish broadcast from this start can be
        // counted.
        shadowOf(app).clearBroadcastIntents()
        provider.callMethod("start", null, null)
        SignedInUser.await("auto-upload done") { stopped() }
        // allowed: it looked for pending records, found none and finished
        return shadowOf(app).broadcastIntents.any { it.action == "com.alibaba.autoUpload.finish" }
    }

    /**
     * Stays null unless the callback has stored the status by the time callMethod returns.
     */
    private fun statusOf(provider: com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface): Int? {
        var status: Int? = null
        provider.callMethod("getStatus", null) { status = it as Int }
        return status
    }

    @Test
    fun switchesGateAutoUploadPerNetwork() {
        SignedInUser.signIn()
        network(ConnectivityManager.TYPE_WIFI, 0)
        val main = AppHost.launch(Intent(app, MainActivity::class.java)) as MainActivity
        val worktable = main.supportFragmentManager.fragments.first { it is WorkTableFragment }
        DataBindingUtil.getBinding<FragmentWorktableBinding>(worktable.requireView())!!.llTabWorkbench.performClick()
        ShadowLooper.idleMainLooper()
        val about = main.supportFragmentManager.fragments.first { it is AboutFragment }.requireView()
        val wifi = about.findViewById<Switch>(R.id.sh_wifi_upload)
        val mobile = about.findViewById<Switch>(R.id.sh_mobile_upload)

        // Both switches start on, and with Wi-Fi connected the gate opens.
        assertEquals(listOf(true, true), listOf(wifi.isChecked, mobile.isChecked))
        assertEquals(true, uploadAllowed())
        // With Wi-Fi off the gate closes on Wi-Fi, yet it opens on LTE two steps below while that
        // switch is still off, so each switch covers only its own network.
        wifi.performClick()
        assertEquals(false, uploadAllowed())

        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)
        assertEquals(true, uploadAllowed())
        mobile.performClick()
        assertEquals(false, uploadAllowed())
        // Wi-Fi is switched back on before returning to Wi-Fi, while mobile stays off, so the last
        // check exercises only the Wi-Fi switch.
        wifi.performClick()
        network(ConnectivityManager.TYPE_WIFI, 0)
        assertEquals(true, uploadAllowed())
    }

    @Test
    fun aStartWhileSignedOutStopsSoTheNextSignedInStartUploads() {
        SignedInUser.signIn()
        network(ConnectivityManager.TYPE_WIFI, 0)
        // A start while signed out must not reach the finish broadcast, while the start after
        // signing in again must.
        IBProviderManager.getProvider("accountProvider")!!.callMethod("logout", null) {}
        assertEquals(false, uploadAllowed())
        SignedInUser.signIn()
        assertEquals(true, uploadAllowed())
    }

    @Test
    fun stopHoldsBackTheRecordsAfterTheOneInFlight() {
        SignedInUser.signIn()
        network(ConnectivityManager.TYPE_WIFI, 0)
        val provider = IBProviderManager.getProvider("AutoUploadBizProvider")!!
        SignedInUser.await("auto-upload idle") { statusOf(provider) == AutoUploadBizProvider.AutoUploadStatus.STOP.value }
        // two records of no mini-app: each is dropped, and the next is looked for 5 s later
        fun records() = StorageOperate.getDatabaseHelper().use { it.getDao(IBBizSycDbBean::class.java).queryForAll().size }
        // use closes the helper after the inserts; the two records differ only in pk, 0 and 1.
        StorageOperate.getDatabaseHelper().use { helper ->
            repeat(2) { helper.getDao(IBBizSycDbBean::class.java).create(IBBizSycDbBean().apply { tableName = "t"; pk = it }) }
        }
        provider.callMethod("start", null, null)
        // Stop is sent only after exactly one record is gone, while the other is still pending.
        SignedInUser.await("the first record dropped") { records() == 1 }
        provider.callMethod("stop", null, null)
        // Six seconds is longer than the 5 s gap named above, so an upload loop that ignored stop
        // would have taken the second record by now.
        Thread.sleep(6_000)
        assertEquals(1, records())
        assertEquals(AutoUploadBizProvider.AutoUploadStatus.STOP.value, statusOf(provider))
    }
}
