/*
 * Holds profile-screen state as LiveData and loads member-management and share-code data through
 * UserRemoteData in viewModelScope. shareUrl starts from the current member's settings.
 * fetchShareCodeUrl then overwrites both that LiveData and the setting, so a later instance starts
 * from the last fetched URL. Failed remote calls post a fixed text to messageLiveData and are
 * logged through MPLogger. The constructor is private, so instances come only from the companion
 * factory.
 */
package com.alibaba.ib.camera.mark.biz.about.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel
import com.alibaba.ib.camera.mark.core.network.entity.VersionModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ProFileViewModel private constructor() : BaseViewModel() {
    val isRefreshing = MutableLiveData<Boolean>()
    val isVip = MutableLiveData<Boolean>()
    val isChecked = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData(true)

    val isShareEnabled = MutableLiveData(false)
    val errorMessage = MutableLiveData<String>()
    val memberManageResult = MutableLiveData<Boolean>()
    val versionInfo = MutableLiveData<VersionModel>()
    val offlineApp = MutableLiveData<OfflineAppModel>()

    // Starts with the share URL cached in the current member's settings, if any
    val shareUrl: MutableLiveData<String?> = let {
        // Null when there is no user, member or setting; an empty string when the key is missing;
        // otherwise the stored object's toString().
        val value = IBAccount.getInstance().user?.member?.getSetting()?.let { setting ->
            if (setting.settingMap["shareUrl"] != null) {
                setting.settingMap["shareUrl"].toString()
            } else {
                ""
            }
        }
        MutableLiveData<String?>(value)
    }

    /**
     * The first lambda handles failure with the code and message; the second receives the success
     * result and stores it in memberManageResult.
     */
    fun fetchMemberManage() {
        viewModelScope.launch {
            UserRemoteData.getMemberManage({ code, msg ->
                messageLiveData.value = "获取二维码信息失败"
                MPLogger.error(TAG, "getShareCodeUrl failed: $msg", null)
            }, { result ->
                memberManageResult.value = result
            })
        }
    }

    fun fetchShareCodeUrl() {
        viewModelScope.launch {
            UserRemoteData.getShareCodeUrl({ code, msg ->
                messageLiveData.value = "获取二维码信息失败"
                MPLogger.error(TAG, "getShareCodeUrl failed: $msg", null)
            }, {}).collect {
                hideLoading()
                it?.let { url ->
                    shareUrl.value = url.shareUrl
                    // Keep the member settings in sync with the fetched URL
                    IBAccount.getInstance().user?.member?.getSetting()?.setSetting("shareUrl", url.shareUrl)
                }

            }
        }
    }



    companion object {
        private const val TAG = "===ProFileVM"

        /**
         * modelClass is ignored and a ProFileViewModel is always built, so the result must be
         * requested as ProFileViewModel or the cast to T fails.
         */
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val model = ProFileViewModel()
                MPLogger.debug(TAG, "MessageViewModel.create()!")
                return model as T
            }
        }
    }
}
