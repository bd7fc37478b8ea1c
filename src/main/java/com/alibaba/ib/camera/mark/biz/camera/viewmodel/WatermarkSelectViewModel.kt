/*
 * Holds LiveData for watermark selection: selectedItem and ded start null, enabled starts false,
 * and title starts with a default text.
 */
package com.alibaba.ib.camera.mark.biz.camera.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel

class WatermarkSelectViewModel : BaseViewModel() {
    val selectedItem: MutableLiveData<String> = MutableLiveData<String>(null)
    val ded: MutableLiveData<String> = MutableLiveData<String>(null)
    val enabled = MutableLiveData<Boolean>(false)
    val title = MutableLiveData<String>("水印")
}
