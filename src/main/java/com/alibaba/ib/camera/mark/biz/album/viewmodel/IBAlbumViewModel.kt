/*
 * Loads album media from the local database and turns it into grid rows, inserting one date header
 * row before each new calendar day, and exposes the result and the screen's edit state through
 * LiveData. When a member is logged in, the public media table is read, filtered only by time;
 * otherwise the project media table is read, filtered by project and time. A running selection in
 * checkedMedia survives reloads: loadMedias re-applies each kept item's checkNum by mediaId and
 * drops items that no longer load. buildActions assembles the bottom action list from flags, pick
 * mode and the mini-app config.
 */
package com.alibaba.ib.camera.mark.biz.album.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.AlbumAction
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.network.entity.ActionCode
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.alibaba.ib.camera.mark.core.util.media.convertMediaDbBean
import com.alibaba.ib.camera.mark.core.util.media.convertPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class IBAlbumViewModel : BaseViewModel() {

    private val TAG = "===IBAlbumVM"

    var loadCount = 0
    /**
     * The value "-1" means no project filter in loadMedias; any other non-null value must parse as
     * a Long there.
     */
    var projectId: String? = null
    /**
     * Exclusive lower bound on createTime; null leaves that side of the query open.
     */
    var startTime: Long? = null
    /**
     * Exclusive upper bound on createTime; null leaves that side of the query open.
     */
    var endTime: Long? = null

    /**
     * Passed to both media converters and picks which mode LiveData setEditState posts to.
     */
    var isPublicAlbum = false

    /**
     * Turns a date into a day key, so rows are grouped by calendar day and not by time.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Rows for the grid, newest first: header rows interleaved with media items, as built by
     * loadMedias.
     */
    val mediaListLiveData = MutableLiveData<ArrayList<MediaStoreModel>>()

    /**
     * Converted media from the last applied load, without header rows; it is the base of
     * unselectedCount.
     */
    val loadedMedia = arrayListOf<MediaStoreModel>()

    val normalModeState = MutableLiveData<Boolean>(false)
    val publicModeState = MutableLiveData<Boolean>(false)

    val doneLabel = MutableLiveData<String>("完成")

    var lastSelectedCount: Int? = 0

    val pendingMedia = arrayListOf<MediaStoreModel>()
    /**
     * Selected items with their checkNum; loadMedias replaces it with the still-loaded subset.
     */
    val checkedMedia = arrayListOf<MediaStoreModel>()

    val unselectedCount = MutableLiveData<Int>(0)

    /**
     * Renumbers sameDatePosition within each day after the shown list changes, skipping rows whose
     * type is 0. Example: two items on one day then one on the next get 0, 1, 0. The day is
     * compared with the last numbered row, so a type-0 row between them does not reset the count.
     */
    fun updateSameDatePositions() {
        unselectedCount.postValue(loadedMedia.size - checkedMedia.size)

        var dateComparator: MediaStoreModel? = null
        var startIndex = 0
        mediaListLiveData.value?.forEach { i ->
            if (i.type == 0) return@forEach
            if (dateComparator == null || dateFormat.format(dateComparator!!.dateAdded) != dateFormat.format(i.dateAdded)) {
                startIndex = 0
            }
            i.sameDatePosition = startIndex
            startIndex++
            dateComparator = i
        }
    }

    /**
     * Each read rebuilds the list when a user's member is present and isHerma() is false, posts
     * it, and returns the fresh list. BASIC clients get the current app's own projects; others get
     * the member's project list. Projects whose toProjectModel() is null are skipped. With no
     * member, or when isHerma() is true, the stored value is returned as is.
     */
    val _projectList: MutableLiveData<List<ProjectModel>> = object : MutableLiveData<List<ProjectModel>>() {
        override fun getValue(): List<ProjectModel>? {
            return super.getValue().let {
                if (IBAccount.getInstance().user?.member?.isHerma() == false) {
                    MPLogger.debug(TAG, "it.isNullOrEmpty() && UserVM.INSTANCE.isLogin")
                    mutableListOf<ProjectModel>().apply {
                        if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.BASIC) {
                            IBAccount.getInstance().user?.member?.getCurrentApp()?.getOwnProjects()?.forEach { project ->
                                project.toProjectModel()?.let { model -> add(model) }
                            }
                        } else {
                            IBAccount.getInstance().user?.member?.getProjectList()?.forEach { project ->
                                project.toProjectModel()?.let { model -> add(model) }
                            }
                        }
                    }.also { list -> _projectList.postValue(list) }
                } else {
                    it
                }
            }
        }
    }

    val playStatusLive = MutableLiveData<Int?>(null)

    /**
     * Starts playback only when the model's status is exactly 0, and logs a play click; a null or
     * any other status is set back to 0. Uses setValue, so it must be called on the main thread.
     */
    fun togglePlay(model: MediaStoreModel?) {
        val value = model?.playStatus?.value
        val live = model?._playStatus
        if (value != null && value == 0) {
            live?.setValue(1)
            TrackerP.trackCustomPairs("album_video_play_click")
        } else {
            live?.setValue(0)
        }
    }

    /**
     * Forces the model's play status to 0; a null model is ignored.
     */
    fun resetPlayStatus(model: MediaStoreModel?) {
        val live = model?._playStatus
        live?.setValue(0)
    }

    /**
     * Removes an item from the shown list in place, without posting. If the item's day holds
     * exactly two rows, the header and this item, both go, so no empty day header is left; with a
     * header and three items only the item goes. loadedMedia is not touched.
     */
    fun removeSameDateItems(mediaItem: MediaStoreModel) {
        //过滤掉相同日期的项
        val sameDateItems = mutableListOf<MediaStoreModel>()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = mediaItem.dateAdded
        val carbonic = dateFormat.format(date.time)
        mediaListLiveData.value?.forEach {
            if (dateFormat.format(it.dateAdded.time) == carbonic) {
                sameDateItems.add(it)
            }
        }
        if (sameDateItems.size == 2) {
            mediaListLiveData.value?.removeAll(sameDateItems)
        } else {
            mediaListLiveData.value?.remove(mediaItem)
        }
    }

    val filterModel = MutableLiveData<FilterModel?>(null)
    val secondaryFilter = MutableLiveData<FilterModel?>(null)

    var lastPosition = -1

    /**
     * True only when a member exists and isHerma() returns true; this decides which table
     * loadMedias reads.
     */
    fun isMemberLogin(): Boolean {
        val member = IBAccount.getInstance().user?.member
        return member?.isHerma() == true
    }

    /**
     * Runs the query and row building in viewModelScope and hands results out through postValue.
     */
    fun loadMedias() {
        MPLogger.debug(TAG, "loadImages()")
        runCatching {
            viewModelScope.launch {
                val mediaList = if (isMemberLogin()) {
                    // The public table ignores projectId; only the time bounds apply.
                    StorageOperate.getDatabaseHelper().queryForBuilder(IBPublicMediaDbBean::class.java) {
                        it.orderBy("createTime", false)
                        it.where()
                            .isNotNull("id")
                            .run {
                                startTime?.let { and().gt("createTime", startTime) } ?: this
                            }
                            .run {
                                endTime?.let { and().lt("createTime", endTime) } ?: this
                            }
                    }
                } else {
                    // The local shadows the property, so the "-1" case becomes no project filter.
                    val projectId = if (projectId == "-1") null else projectId
                    StorageOperate.getDatabaseHelper().queryForBuilder(IBMediaDbBean::class.java) {
                        it.orderBy("createTime", false)
                        it.where()
                            .isNotNull("id")
                            .run {
                                projectId?.let { and().eq("projectId", projectId.toLong()) } ?: this
                            }
                            .run {
                                startTime?.let { and().gt("createTime", startTime) } ?: this
                            }
                            .run {
                                endTime?.let { and().lt("createTime", endTime) } ?: this
                            }
                    }
                }

                MPLogger.debug(TAG, "mediaList : ${mediaList.size}")
                val mediaTemp = arrayListOf<MediaStoreModel>()
                val checkedTemp = arrayListOf<MediaStoreModel>()
                val loadedTemp = arrayListOf<MediaStoreModel>()
                var startIndex = 0
                // Builds the display rows, the loaded items and the kept selection in one pass.
                // Rows of neither bean type are skipped.
                mediaList.forEach { mediaItem ->
                    val media = when (mediaItem) {
                        is IBPublicMediaDbBean -> {
                            convertPublicMediaDbBean(mediaItem, isPublicAlbum)
                        }
                        is IBMediaDbBean -> {
                            convertMediaDbBean(mediaItem, isPublicAlbum)
                        }
                        else -> null
                    }
                    if (media == null) return@forEach
                    loadedTemp.add(media)

                    // A header row goes before the first item and before any item whose day
                    // differs from the previous item's; each header restarts the position count.
                    if (mediaTemp.isNotEmpty()) {
                        val lastDateTime = dateFormat.format(mediaTemp.last().dateAdded)
                        val nextTime = dateFormat.format(media.dateAdded)
                        if (lastDateTime != nextTime) {
                            mediaTemp.add(
                                MediaStoreModel("", "", Date(media.dateAdded.time), Uri.parse(""), MediaStoreModel.PHOTO_TYPE, 0)
                            )
                            startIndex = 0
                        }
                    } else {
                        mediaTemp.add(
                            MediaStoreModel("", "", Date(media.dateAdded.time), Uri.parse(""), MediaStoreModel.PHOTO_TYPE, 0)
                        )
                    }
                    // Positions not divisible by 3 get a left margin, as for a three-column grid.
                    // Example: positions 0, 1, 2, 3 give no margin, 9, 9, no margin.
                    if (startIndex % 3 != 0) {
                        media.leftMargin = 9
                    }
                    media.sameDatePosition = startIndex

                    // Re-applies a previous selection by mediaId, so the checked numbering
                    // survives a reload.
                    if (checkedMedia.isNotEmpty()) {
                        checkedMedia.forEach { checkedModel ->
                            if (media.mediaId == checkedModel.mediaId) {
                                media.checkNum = checkedModel.checkNum
                                checkedTemp.add(media)
                            }
                        }
                    }

                    startIndex += 1
                    mediaTemp.add(media)
                }
                // Loaded items that are not checked, as updateSameDatePositions counts them.
                unselectedCount.postValue(loadedTemp.size - checkedTemp.size)
                // Only a reload with the same rows, headers included, leaves the shown, checked
                // and loaded lists unchanged.
                if (mediaTemp == mediaListLiveData.value) {
                    MPLogger.debug(TAG, "small data length temp : ${mediaTemp.size}  media: ${mediaListLiveData.value?.size}")
                } else {
                    checkedMedia.clear()
                    checkedMedia.addAll(checkedTemp)
                    loadedMedia.clear()
                    loadedMedia.addAll(loadedTemp)
                    mediaListLiveData.postValue(mediaTemp)
                }
            }
        }.onFailure {
            MPLogger.debug(TAG, it.localizedMessage)
        }
    }

    /**
     * Resets every row's checkNum and reposts the same list object so observers redraw.
     */
    fun clearChecked() {
        checkedMedia.clear()
        mediaListLiveData.value?.forEach { i ->
            i.checkNum = 0
        }
        mediaListLiveData.postValue(mediaListLiveData.value)
    }

    /**
     * Only receivers registered with LocalBroadcastManager in this process receive the
     * "refresh_today_album" action.
     */
    fun sendRefreshBroadcast(activity: Activity) {
        val intent = Intent("refresh_today_album")
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }

    /**
     * Only the LiveData matching isPublicAlbum changes; the other keeps its last value.
     */
    fun setEditState(editing: Boolean) {
        if (isPublicAlbum) {
            publicModeState.postValue(editing)
        } else {
            normalModeState.postValue(editing)
        }
    }

    /**
     * Shows the checked count in the label, for example 3 gives "完成(3)".
     */
    fun setDoneLabel(checkedNum: Int) {
        doneLabel.postValue("完成($checkedNum)")
    }

    /**
     * When set, buildActions offers the use-photo action instead of the mini-app config actions.
     */
    var isPickMode = false

    /**
     * Defaults to true when there is no user, organization or config, and whenever orgAlbumEnable
     * is not a Boolean. Example: {"orgAlbumEnable": false} gives false, while the string "false"
     * gives true.
     */
    val isOrgAlbumEnable: Boolean
        get() {
            val model = IBAccount.getInstance().user?.organization?.orgConfig ?: return true
            var orgAlbumEnable = true // default value.
            if (model.has("orgAlbumEnable") && model.get("orgAlbumEnable") != null && model.get("orgAlbumEnable") is Boolean) {
                orgAlbumEnable = model.get("orgAlbumEnable") as Boolean
            }
            return orgAlbumEnable
        }

    /**
     * Actions come in a fixed order: delete unless read-only, share, then the use-photo action or
     * the config actions, then edit only when both skipEdit and fromSinceVersion12 are false.
     * Example: read-only in pick mode with both later flags false gives share, use, edit.
     */
    fun buildActions(isReadOnly: Boolean, skipEdit: Boolean, fromSinceVersion12: Boolean): List<AlbumAction> {
        val tempActions = arrayListOf<AlbumAction>()

        if (!isReadOnly) {
            AlbumAction().let { action ->
                action.actionName = "删除"
                action.code = ActionCode.DEL.name
                action.iconDrawable = IBApplication.instance.getDrawable(R.drawable.ic_delete)
                tempActions.add(action)
            }
        }

        AlbumAction().let { action ->
            action.actionName = "分享"
            action.code = ActionCode.SHARE.name
            action.iconDrawable = IBApplication.instance.getDrawable(R.drawable.ic_share)
            tempActions.add(action)
        }

        if (isPickMode) {  //pick
            AlbumAction().let { action ->
                action.actionName = "使用照片"
                action.code = ActionCode.USE.name
                action.path = ""
                action.iconDrawable = IBApplication.instance.getDrawable(R.drawable.ic_use_media)
                tempActions.add(action)
            }
        } else {
            // Each config entry adds one action with its name, path and code; a missing or empty
            // actions array adds nothing.
            val config = QuickJsService.initMiniAppConfig()
            if (config?.has("actions") == true) {
                val fromActions = config.getJSONArray("actions")
                if (fromActions?.length() ?: 0 > 0) {
                    for (i in 0 until fromActions.length()) {
                        val fromAction = fromActions.getJSONObject(i)
                        val action = AlbumAction().apply {
                            actionName = fromAction.getString("name")
                            path = fromAction.getString("path")
                            code = fromAction.getString("code") ?: ""
                        }
                        // Only the code "addRecord" gets the new-record icon; every other code
                        // gets the question icon.
                        if (action.code == "addRecord") {
                            action.iconDrawable = IBApplication.instance.getDrawable(R.drawable.ic_new_record)
                        } else {
                            action.iconDrawable = IBApplication.instance.getDrawable(R.drawable.ic_new_question)
                        }
                        tempActions.add(action)
                    }
                }
            }
        }

        if (!skipEdit) {
            if (!fromSinceVersion12) {
                val action = AlbumAction()
                action.actionName = "编辑"
                action.code = ActionCode.EDIT.name
                action.iconDrawable = IBApplication.instance.getDrawable(R.drawable.ic_photo_edit)
                tempActions.add(action)
            }
        }
        return tempActions
    }
}
