/*
 * Holds the camera top bar's state as LiveData: flash mode, preview ratio, location mode, the
 * public team list with its selection, and panel visibility. Flash mode and preview ratio start
 * from ordinals saved in CameraStatusLocalDataSource, and the toggles write the new choice back
 * there and send a tracker event. Location mode is a MediatorLiveData fed from locationCapability
 * through PositioningModeObserver, so onBLECapabilityChanged reaches it indirectly, while
 * toggleLocationMode sets it directly. Team state flows from fetchPublicTeamList through
 * updateTeamList into publicTeamList, and selectFilter keeps selectedTeamId, the checked flags and
 * selectedTeam in step.
 */
package com.alibaba.ib.camera.mark.biz.camera.viewmodel

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.camera.setup.PositioningModeObserver
import com.alibaba.ib.camera.mark.biz.album.repository.TeamRepository
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CameraStatusLocalDataSource
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.IBApp
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.model.repo.localdata.FlashMode
import com.alibaba.ib.camera.mark.core.model.repo.localdata.PreviewRatio
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel
import com.alibaba.ib.camera.mark.core.service.location.LocationService
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CameraTopViewModel: BaseViewModel() {
    /**
     * Restored from the saved ordinal under keyFlashMode, defaulting to ordinal 0; toggleFlashMode
     * writes the same key.
     */
    val flashMode: MutableLiveData<FlashMode> =
        MutableLiveData(
            FlashMode.values()[CameraStatusLocalDataSource.getInstance()
                .getInt2(
                    "keyFlashMode",
                    0
                )]
        )
    /**
     * Restored the same way from keyPreviewRatio; nothing in this class writes that key.
     */
    val previewRatio: MutableLiveData<PreviewRatio> =
        MutableLiveData(
            PreviewRatio.values()[CameraStatusLocalDataSource.getInstance()
                .getInt2("keyPreviewRatio", 0)]
        )
    val toggleState: MutableLiveData<Boolean?> = MutableLiveData(null)

    /**
     * 定位能力位标志：1 GPS，2 蓝牙
     */
    val locationCapability: MutableLiveData<Int> = MutableLiveData(1)

    /**
     * 定位模式：0 关闭，1 GPS，2 蓝牙
     */
    val locationMode: MediatorLiveData<Int> = MediatorLiveData()
    var filterAdapter: KAdapter<FilterModel>? = null

    /**
     * 当前选择的团队 id
     */
    private var selectedTeamId: String? = null

    /**
     * 当前选择的团队
     */
    val selectedTeam = MutableLiveData<FilterModel>()
    val panelExpanded = MutableLiveData(false)

    /**
     * 顶部栏是否显示当前应用区
     */
    val workbenchEnabled = MutableLiveData(true)

    /**
     * 公共团队列表
     */
    val publicTeamList = MutableLiveData<ArrayList<FilterModel>>()

    /**
     * 隐藏团队选择器
     */
    val teamSelectorHidden = MutableLiveData(true)

    /**
     * Read once when the view model is built, so a later project switch does not refresh it;
     * findCurrentApp searches only this list.
     */
    var appList: ArrayList<IBApp>? = IBAccount.getInstance()?.user?.member?.getCurrentProject()?.getCameraApps()

    init {

        MPLogger.debug(
            "===CameraTopVM", "_locationCapability ${locationCapability.value}"
        )

        // Every change of locationCapability is handed to PositioningModeObserver, which is given
        // locationMode itself as its target.
        locationMode.addSource(
            locationCapability,
            PositioningModeObserver(locationMode)
        )
    }

    fun toggleFlashMode() {
        collapsePanel()
        val flashModes = FlashMode.values()
        // Steps to the next constant by ordinal and wraps, so with three modes ordinal 2 becomes
        // (2 + 1) % 3 = 0; a null value counts as ordinal 0.
        val index = ((flashMode.value?.ordinal ?: 0) + 1) % flashModes.size
        flashMode.value = flashModes[index]
        CameraStatusLocalDataSource.getInstance().putInt("keyFlashMode", index)
        // The when has no else branch, so it has to name every FlashMode constant.
        val trackValue = when(flashModes[index]) {
            FlashMode.OFF -> "close"
            FlashMode.ON -> "open"
            FlashMode.AUTO -> "flashlight"
        }
        TrackerP.trackCustomPairs("camera_flash_click","mode" to trackValue)
    }

    /**
     * Gives the next mode in the cycle 0, 1, 2, 0, skipping 2 when it is not allowed. From 1 with
     * capability 3 and hasTeamPermission false, 3 and 2 = 2, so the result is 2; with capability
     * 1, or when hasTeamPermission is true, it goes straight back to 0. Null or any other value
     * restarts at 0.
     */
    private fun resolveLocationMode(): Int {
        return when(locationMode.value) {
            0 -> 1
            1 -> {
                if (hasTeamPermission() || ((locationCapability.value ?: 0) and 2) == 0) {
                    0
                } else {
                    2
                }
            }
            else -> 0
        }
    }

    fun toggleLocationMode() {
        MPLogger.debug(
            "===CameraTopVM", "_locationMode.value ${locationMode.value}"
        )

        val newMode = resolveLocationMode()
        val trackValue = when (newMode) {
            0 -> "close"
            1 -> "gps"
            2 -> "blue"
            else -> ""
        }

        // Setting the mediator directly holds until locationCapability next changes and its
        // observer runs again; the choice is also saved under keyPositioningMode.
        locationMode.value = newMode
        CameraStatusLocalDataSource.getInstance().putInt(
            "keyPositioningMode",
            newMode
        )
        TrackerP.trackCustomPairs("camera_locationmode_click","mode" to trackValue)
    }

    /**
     * 当前激活的水印
     */
    fun findCurrentApp(): IBApp? {
        val currentAppId = IBAccount.getInstance()
            ?.user?.member?.getCurrentAppId()
        val apps = appList
        return if (apps.isNullOrEmpty()) {
            null
        } else apps.find {
            currentAppId == it.bean?.appId
        } ?: apps[0]
    }

    /**
     * 开始定位：请求一次新的定位，结果经 LocationService 送到水印
     */
    fun startLocating() {
        LocationService.registerLocation(null)
    }

    /**
     * 项目支持自动定位时，定位能力加上蓝牙（位 2）
     */
    fun onBLECapabilityChanged(supportAutoPosition: Boolean) {
        // Capability is a bit set: 1 is GPS alone, and 3 adds the bluetooth bit 2 that
        // resolveLocationMode tests.
        locationCapability.value = if (supportAutoPosition) 3 else 1
    }

    fun hasTeamPermission(): Boolean {
        return IBAccount.getInstance()?.user?.member?.isHerma() == true
    }

    fun collapsePanel() {
        panelExpanded.value = false
    }

    fun onTeamSelected(newTeam: PublicTeamModel?) {
        MPLogger.debug("===CameraTopVM", "$newTeam")
        // A null team clears selectedTeam only; selectedTeamId and the list's checked flags keep
        // the previous choice.
        if (newTeam == null) {
            selectedTeam.value = null
        } else {
            MPLogger.debug("===CameraTopVM", "${newTeam.name}")
            // Builds a fresh FilterModel, so selectFilter matches it to list rows by id, not by
            // identity.
            selectFilter(
                FilterModel().also {
                    it.id = newTeam.id
                    it.name = newTeam.name
                    it.checked = true
                }
            )
        }
    }

    /**
     * 判断当前设备是否为工作台登录
     */
    fun isWorkbenchClient(): Boolean {
        val clientType = IBAccount.getInstance()?.user?.member?.getClientType()
        return clientType == CLIENTTYPE.WORKBENCH
    }

    /**
     * 根据水印信息更新团队选择器是否隐藏
     */
    fun updateWatermarkVisibility(watermarkInfo: Int) {
        // Checked in order: without team permission, with bit 1 of watermarkInfo set (for example
        // 3 or 5), or with no selected team name, the selector is hidden. Only an even
        // watermarkInfo with permission and a named team shows it.
        teamSelectorHidden.value = if (!hasTeamPermission()) {
            true
        } else if ((watermarkInfo and 1) == 1) {
            true
        } else if (selectedTeam.value?.name.isNullOrEmpty()) {
            true
        } else {
            false
        }
    }

    fun fetchPublicTeamList() {
        TeamRepository.apply {
            // 先展示已有列表
            val list = getPublicTeamList()
            // Shows the cached list first. The network result is saved, so the cache stays
            // current, and then replaces it: the list's observer picks the current team from the
            // saved rows.
            if (!list.isNullOrEmpty()) updateTeamList(this@CameraTopViewModel, list)
            // 再拉取最新列表
            viewModelScope.launch {
                // Errors are only logged, which leaves any cached list on screen; on success the
                // rows are saved and then rebuilt through updateTeamList, which marks the selected
                // id again.
                fetchPublicTeamList(
                    { code, msg ->
                        Log.d("getInvitationInfoError", "$code + $msg")
                    },
                    {
                        it?.list?.let { list ->
                            saveTeamList(list)
                            updateTeamList(this@CameraTopViewModel, list)
                        }
                    }
                )
            }
        }
    }

    fun selectFilter(item: FilterModel?) {
        item?.let {
            selectedTeamId = item.id
            MPLogger.debug(
                "===CameraTopVM", "publicTeamList.value ${publicTeamList.value}"
            )

            publicTeamList.value?.forEach { otherItem ->
                MPLogger.debug(
                    "===CameraTopVM", "selectTeam ${item.id} == ${otherItem.id}${item.id == otherItem.id}"
                )
                // Flags are set in place on the shared rows, so exactly the rows whose id equals
                // the chosen id end up checked.
                otherItem.checked = (item.id == otherItem.id)
            }
            TrackerP.trackCustomPairs(
                "watermarktemplate_item_click",
                "${item.id}" to "${item.name}"
            )
            selectedTeam.value = item
            // Assigning the same list back makes LiveData notify observers of the changed flags,
            // because the list object itself did not change.
            publicTeamList.value = publicTeamList.value
        }
    }

    fun switchTeam(item: FilterModel?) {
        item?.let {
            val newTeam = PublicTeamModel().apply {
                id = item.id
                name = item.name
            }
            val member = IBAccount.getInstance().user?.member
            // A missing team id is passed as an empty string; currentTeam is cleared only when
            // updateCurrentTeam returns true.
            if (member != null && member.updateCurrentTeam(newTeam.id ?: "")) {
                member.currentTeam = null
            }

            // Tracker dimensions fall back to -1 for a missing id and to an empty name.
            TrackerP.setDimensions(
                "project_id" to (newTeam.id ?: "-1"),
                "project_name" to (newTeam.name ?: "")
            )
        }
    }

    fun togglePanel() {
        if (panelExpanded.value == true) {
            collapsePanel()
        } else {
            panelExpanded.value = true
        }
    }

    companion object {
        /**
         * Sits in the companion, so the repository block calls it with the view model passed in;
         * it can still read the private selectedTeamId, which keeps the current selection checked
         * after each refresh. A null list yields an empty list rather than keeping the old one.
         */
        fun updateTeamList(model: CameraTopViewModel, list: List<PublicTeamModel>?) {
            val newList = ArrayList<FilterModel>()
            list?.forEach {
                val filterModel = FilterModel().also { filterModel ->
                    filterModel.id = it.id
                    filterModel.name = it.name
                    filterModel.checked = it.id == model.selectedTeamId
                }
                newList.add(filterModel)
            }
            model.publicTeamList.value = newList
        }
    }
}
