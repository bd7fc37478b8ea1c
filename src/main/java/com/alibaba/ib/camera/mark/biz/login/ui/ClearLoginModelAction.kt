/*
 * Resets the shared login model to null when invoked; postValue lets this run from any thread.
 */
package com.alibaba.ib.camera.mark.biz.login.ui

internal class ClearLoginModelAction(private val fragment: PhoneLoginFragment) : Function0<Unit> {
    override fun invoke() {
        this.fragment.loginViewModel.loginModelLiveData.postValue(null)
    }
}
