/*
 * A base ViewModel that shows and hides a loading indicator by re-posting one reused LoadingView
 * through LiveData, plus a LiveData for text messages.
 */
package com.alibaba.ib.camera.mark.core.uikit.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.ib.camera.mark.core.uikit.dialog.LoadingView

abstract class BaseViewModel : ViewModel(){
    val loadingState: MutableLiveData<LoadingView> = MutableLiveData<LoadingView>()
    val messageLiveData = MutableLiveData<String>()
    fun hideLoading() {
        // Does nothing before the first showLoading, since the value is still null. Assigning the
        // same object again makes observers run.
        loadingState.value?.let {
            it.isShow = false
            loadingState.value = it
        }
    }

    fun showLoading(msg: String, cancellable: Boolean) {
        // The first call creates the LoadingView, and later calls change it in place. Both use
        // setValue, so this must run on the main thread.
        loadingState.value = if (loadingState.value == null) {
            LoadingView(true, msg, cancellable)
        } else
            loadingState.value?.let {
                it.isShow = true
                it.msg = msg
                it.cancellable = cancellable
                it
            }

    }
}
