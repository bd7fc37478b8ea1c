/*
 * Counts down sixty seconds in one-second ticks, showing the whole seconds left, for example 59 at
 * 59500 ms. At finish it restores the resend label and clears loading.
 */
package com.alibaba.ib.camera.mark.biz.login.ui

import android.os.CountDownTimer

// One-minute countdown before a new code may be requested
internal class StartCountTimer(private val fragment: PhoneLoginFragment) :
    CountDownTimer(60000L, 1000L) {
    override fun onFinish() {
        this.fragment.countdownView?.text = "重新发送"
        this.fragment.loginViewModel.loadingLiveData.setValue(false)
    }

    override fun onTick(millisUntilFinished: Long) {
        this.fragment.countdownView?.text = "重新发送(" + (millisUntilFinished / 1000L) + "s)"
    }
}
