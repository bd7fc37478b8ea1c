/*
 * Holds one webhook URL in LiveData, which has no value until something sets it.
 */
package com.alibaba.ib.camera.mark.biz.about.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel

class WebhookSetViewModel : BaseViewModel() {
    val webhookUrl = MutableLiveData<String>()
}
