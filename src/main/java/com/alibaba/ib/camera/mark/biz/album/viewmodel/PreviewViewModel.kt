/*
 * Holds preview-screen state: the media list, the selected items, the current item and position,
 * and the confirm label and enabled flag.
 */
package com.alibaba.ib.camera.mark.biz.album.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel

/**
 * 图片预览 ViewModel
 * 负责管理预览状态、选中列表、当前页码等
 */
class PreviewViewModel : BaseViewModel() {

    var mediaList = ArrayList<MediaStoreModel>()

    val selectedMedia: ArrayList<MediaStoreModel> = ArrayList()

    val currentMedia: MutableLiveData<MediaStoreModel> = MutableLiveData()


    val confirmText: MutableLiveData<String> = MutableLiveData("完成")
    
    var confirmEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    var currentPosition: Int = 0

    var isPreviewing: Boolean = false
    var isFullScreen: Boolean = false

    /**
     * Rewrites only the label, so 3 gives "完成(3)"; confirmEnabled is not changed here.
     */
    fun setSelectedCount(count: Int) {
        confirmText.value = "完成($count)"
    }
}
