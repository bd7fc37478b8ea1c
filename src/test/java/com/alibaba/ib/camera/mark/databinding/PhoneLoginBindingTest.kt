/*
 * Hosts PhoneLoginFragment in a bare AppCompatActivity and checks its data binding against the
 * activity-scoped LoginViewModel. The phone number set before the fragment exists must appear in
 * phoneInput, and a later error text must reach hintText. Text typed into codeInput must come back
 * in passwordLiveData, so the binding works both ways.
 */
package com.alibaba.ib.camera.mark.databinding

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.login.ui.PhoneLoginFragment
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.storage.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.AppHost

/** The phone sign-in screen: PhoneLoginFragment inflates its binding through DataBindingUtil. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class PhoneLoginBindingTest {
    @After
    fun releaseGate() = AppHost.releaseGate()

    @Test
    fun phoneLoginShowsItsViewModelAndFollowsIt() {
        // Brings the app's storage and singletons up before any screen is created.
        AppProcess.start()
        // setup takes the Activity through create, start and resume, so the fragment can be
        // committed at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The model is scoped to the Activity. The phone number shown in the fragment's input is
        // expected to come from this same instance.
        val viewModel = ViewModelProvider(activity, LoginViewModel.FACTORY)[LoginViewModel::class.java]
        viewModel.accountLiveData.value = "13800000001"
        val fragment = PhoneLoginFragment()
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val binding = DataBindingUtil.getBinding<FragmentPhoneLoginBinding>(fragment.requireView())!!
        // The binding found on the view must be the Impl class, not some other
        // FragmentPhoneLoginBinding.
        assertTrue(binding is FragmentPhoneLoginBindingImpl)
        assertEquals("13800000001", binding.phoneInput.text.toString())

        viewModel.errorLiveData.value = "验证码错误"
        // Runs the main looper so any posted observer or binding update has been applied before
        // hintText is read.
        ShadowLooper.idleMainLooper()
        assertEquals("验证码错误", binding.hintText.text.toString())
        // Two-way: what is typed reaches the view model
        binding.codeInput.setText("123456")
        // No looper run is needed: the text change reaches the view model directly.
        assertEquals("123456", viewModel.passwordLiveData.value)
    }
}
