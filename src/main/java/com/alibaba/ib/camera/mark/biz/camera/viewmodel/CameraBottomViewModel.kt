/*
 * Keeps the state behind the camera screen's bottom bar: the newest media URI, today's media list
 * and its selection, the segment index, and the DinamicX engine and template that draw the bar.
 * initCurrentTemplate must run before renderBottomView, which needs the engine and template that
 * it sets. The inner handler classes it gives the engine route template events to the weak
 * listener, to segmentIndex or to the tracker. The loaders query the public or the ordinary media
 * table, chosen by the member's isHerma() result, and post converted MediaStoreModel lists,
 * reapplying the checkNum values kept in the shared selectedMedia list.
 */
package com.alibaba.ib.camera.mark.biz.camera.viewmodel

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.biz.camera.ui.adapter.TodayAdapter
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import com.alibaba.ib.camera.mark.core.network.entity.IndustryModel
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.alibaba.ib.camera.mark.core.uikit.dx.handler.DXIbTrackerEventHandler
import com.alibaba.ib.camera.mark.core.uikit.dx.handler.DXIbValueChangeEventHandler
import com.alibaba.ib.camera.mark.core.util.dinamicx.DinamicXUtil
import com.alibaba.ib.camera.mark.core.util.media.convertMediaDbBean
import com.alibaba.ib.camera.mark.core.util.media.convertPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.j256.ormlite.dao.Dao
import com.mpaas.mas.adapter.api.MPLogger
import com.taobao.android.dinamicx.DXAbsEventHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.DinamicXEngine
import com.taobao.android.dinamicx.expression.event.DXEvent
import com.taobao.android.dinamicx.expression.event.DXViewEvent
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

private const val TAG = "===CameraBottomVM"

class CameraBottomViewModel : BaseViewModel() {
    val segmentPosition = MutableLiveData<Int>(0)

    /**
     * 最新资源的URI
     */
    val latestUri = MutableLiveData<Uri>()
    /**
     * Today's media, oldest first as queryTodayList orders it. The loaders empty the old list
     * object and then post a newly built one. updateLatestUri posts a copy with the new item
     * added.
     */
    val todayMediaList = MutableLiveData<ArrayList<MediaStoreModel>>()
    /**
     * Posted next to todayMediaList by the loaders and by updateLatestUri: true when the posted
     * list has at least one item.
     */
    val hasMedia = MutableLiveData<Boolean>()

    /**
     * 是否准备好加载资源列表
     */
    val mediaLoadable = MutableLiveData<Boolean>(true)
    /**
     * Current picks, in pick order. The loaders rebuild it from freshly converted models matched
     * by mediaId, so an entry whose media is no longer in today's rows is dropped. Each model's
     * checkNum holds the number shown for its pick; updateLatestUri sets it to the 1-based
     * position.
     */
    val selectedMedia = arrayListOf<MediaStoreModel>()

    /** Set while the camera's gallery picks media; SpecialGalleryConfirmTask ends it. */
    var isPicking = false
    /**
     * Consumed by loadTodayMedia2: the first load that yields any media seeds the selection with
     * today's last image, then sets this to false so later loads keep the user's picks.
     */
    var autoSelectPending = true // 界面始终最后一张图片默认选中
    val segmentIndex = MutableLiveData(0)
    /**
     * Also sent to the template as albumVisibility (inverted), forces the local template in
     * initCurrentTemplate, and makes refreshEditToday2 do nothing while true.
     */
    var albumHidden = true // 相册隐藏

    /**
     * Read by refreshEditToday2: when this flag or pendingSelectionReset is set, the selection is
     * reseeded with only the newest image and both flags are cleared.
     */
    var pendingEditRefresh = false //刷新
    /**
     * Also read by loadTodayMedia2, which zeroes checkNum on the picked items, empties
     * selectedMedia and clears this flag before it compares list sizes.
     */
    var pendingSelectionReset = false // 重置
    var watermarkModels: List<WatermarkFTLModel>? = null
    var industryModels: List<IndustryModel>? = null
    var todayAdapter: TodayAdapter? = null

    /**
     * initCurrentTemplate may post the same DXTemplateItem object more than once (config values,
     * after a finished download, and after the local fallback). renderBottomView reads whatever
     * value is current when it runs.
     */
    @SuppressLint("StaticFieldLeak")
    val templateItem = MutableLiveData<DXTemplateItem>()
    var miniMode = false
    var recording = false
    /**
     * Held weakly, so tap and router events do nothing once the listener is unset or collected.
     */
    var eventListener: WeakReference<CameraFragment.Event>? = null
    var dinamicXEngine: DinamicXEngine? = null
    /**
     * Bar height in pixels. renderBottomView converts it to np before passing it to the template.
     */
    var bottomHeight = 0f

    /**
     * Loads the newest media URI once when the model is created, so the album preview can appear
     * before anything is captured.
     */
    init {
        viewModelScope.launch {
            MPLogger.debug(TAG, "init ")
            refreshLatestUri()
        }
    }

    val offlineApp = MutableLiveData<OfflineAppModel>()

    /**
     * Reads only the newest row, by descending createTime, from the table that matches the member
     * mode. The database helper is closed in finally even when the query throws. When no row comes
     * back, because the table is empty or the query failed, the posted Uri is parsed from an empty
     * string rather than from a row's contentUri.
     */
    fun refreshLatestUri() {
        viewModelScope.launch {
            MPLogger.debug(TAG, "refreshLatestUri")
            val user = IBAccount.getInstance().user
            // Public mode needs a logged-in user whose member reports isHerma(). A null user or a
            // null member both select the ordinary media table.
            val publicMode = user != null && user.member?.isHerma() == true
            if (publicMode) {
                val dbHelper = StorageOperate.getDatabaseHelper()
                var mediaDbBean: IBPublicMediaDbBean? = null
                try {
                    val dao: Dao<IBPublicMediaDbBean, Int> = dbHelper.getDao(IBPublicMediaDbBean::class.java)
                    mediaDbBean = dao.queryBuilder()
                        .orderBy("createTime", false).queryForFirst()
                } catch (ex: Exception) {
                    DBExceptionReportUtil.reportException(ex)
                } finally {
                    dbHelper.close()
                }
                MPLogger.debug(TAG, "refreshLatestUri public $mediaDbBean")
                latestUri.postValue(
                    if (mediaDbBean != null) Uri.parse(mediaDbBean.contentUri)
                    else Uri.parse("")
                )
            } else {
                val dbHelper = StorageOperate.getDatabaseHelper()
                var mediaDbBean: IBMediaDbBean? = null
                try {
                    val dao: Dao<IBMediaDbBean, Int> = dbHelper.getDao(IBMediaDbBean::class.java)
                    mediaDbBean = dao.queryBuilder()
                        .orderBy("createTime", false).queryForFirst()
                } catch (ex: Exception) {
                    DBExceptionReportUtil.reportException(ex)
                } finally {
                    dbHelper.close()
                }
                MPLogger.debug(TAG, "refreshLatestUri $mediaDbBean")
                latestUri.postValue(
                    if (mediaDbBean != null) Uri.parse(mediaDbBean.contentUri)
                    else Uri.parse("")
                )
            }
        }
    }

    /**
     * A non-null app also becomes the member's current app id before it is posted. Null is posted
     * as well, and the stored app id is left unchanged.
     */
    fun initBottomAction(offlineApp: OfflineAppModel?) {
        MPLogger.error(TAG, "initBottomAction: $offlineApp", null)
        if (offlineApp != null) {
            IBAccount.getInstance().user?.member?.setCurrentAppId(offlineApp.id ?: "")
        }
        this.offlineApp.postValue(offlineApp)
    }

    /**
     * Builds a JSON data map for the template and swaps the rendered view into the container. It
     * does nothing without the engine that initCurrentTemplate sets. It leaves the container
     * untouched when templateItem has no value or when rendering returns no view.
     */
    fun renderBottomView(bottomContianer: ConstraintLayout?) {
        MPLogger.debug(TAG, "bottomContianer?.height ${bottomContianer?.height}")
        val engine = dinamicXEngine
        if (null != engine) {
            val dataMap = HashMap<String, Any?>()
            // listItem and actions come from the mini-app config. When that config is null,
            // neither key is added to the map.
            val initMiniAppConfig = QuickJsService.initMiniAppConfig()
            initMiniAppConfig?.let {
                var appId = ""
                // Every entry is tagged with the current app's offlineId. With no current app, or
                // no offlineId, appId keeps its initial value.
                val coverModel =
                    IBAccount.getInstance().user?.member?.getCurrentApp()?.toOfflineAppModel()
                coverModel?.let { model ->
                    appId = model.offlineId ?: ""
                }
                if (it.has("listItem")) {
                    it.getJSONObject("listItem")?.let { listItem ->
                        val listItemData = hashMapOf<String, Any>("appId" to appId)
                        listItemData["icon"] = listItem.getString("icon")
                        listItemData["name"] = listItem.getString("name")
                        // The config's path value is handed to the template under the key url.
                        listItemData["url"] = listItem.getString("path")
                        listItemData["code"] = listItem.getString("code")
                        dataMap["listItem"] = com.alibaba.fastjson.JSONObject(listItemData)
                    }
                }
                if (it.has("actions")) {
                    val actions = JSONArray()
                    it.getJSONArray("actions")?.let { actionArray ->
                        for (index in 0 until actionArray.length()) {
                            val action = HashMap<String, Any>()
                            val item = actionArray.getJSONObject(index)
                            action["appId"] = appId
                            action["icon"] = item.getString("icon")
                            action["name"] = item.getString("name")
                            action["url"] = item.getString("path")
                            action["code"] = item.getString("code")
                            actions.add(com.alibaba.fastjson.JSONObject(action))
                        }
                    }
                    dataMap["actions"] = actions
                }
            }

            dataMap["width"] = "375np"
            val context: Context = IBApplication.instance
            // px 转 np
            dataMap["height"] = "${(bottomHeight / context.resources.displayMetrics.density + 0.5f).toInt()}np"
            dataMap["recording"] = recording.toString()
            // segmentIndex starts at 0, so this is "0" until a SegmentValue event posts another
            // index.
            dataMap["segmentIndex"] = segmentIndex.getValue().toString()
            val segmentTitles = JSONArray()
            segmentTitles.add("拍照")
            segmentTitles.add("视频")
            dataMap["segmentTitles"] = segmentTitles
            // Flags are passed as strings, e.g. albumHidden = true gives "false".
            dataMap["albumVisibility"] = "${!albumHidden}"
            dataMap["mini"] = "${miniMode}"
            val dxData = com.alibaba.fastjson.JSONObject(dataMap)
            // A latest URI with a non-empty string form is passed as a URL. Otherwise the
            // empty-photo drawable itself is passed, under a different key.
            if (latestUri.getValue() != null && latestUri.getValue().toString().isNotEmpty()) {
                latestUri.getValue()?.let { uri ->
                    dxData["albumPreviewImageUrl"] = uri.toString()
                }
            } else {
                dxData["albumPreviewImage"] =
                    IBApplication.instance.getDrawable(R.drawable.ic_empty_photo)
            }
            templateItem.getValue()?.let {
                val view = DinamicXUtil.renderTemplate(
                    engine, IBApplication.instance, it, dxData
                )
                view?.let { ss ->
                    bottomContianer?.removeAllViews()
                    bottomContianer?.addView(ss)
                }
            }
        }
    }

    /**
     * Forwards the first template argument, as a string, as the action name, and the second
     * argument, when present, as its payload to the weakly held listener. A null or empty argument
     * array does nothing, and any throwable from the listener is only logged.
     */
    inner class TapEvent : DXAbsEventHandler() {
        override fun a(
            dxEvent: DXEvent?,
            objects: Array<Any?>?,
            dxRuntimeContext: DXRuntimeContext?
        ) {
            if (objects != null) {
                try {
                    if (objects.isNotEmpty()) {
                        if (objects.size > 1) {
                            eventListener?.get()?.onAction(objects[0].toString(), objects[1])
                        } else {
                            eventListener?.get()?.onAction(objects[0].toString(), null)
                        }
                    }
                } catch (ex: Throwable) {
                    MPLogger.debug(TAG, ex.localizedMessage)
                }
            }
        }
    }

    /**
     * Posts the view event's c value to segmentIndex, which renderBottomView later passes back to
     * the template. Events that are not DXViewEvent are only logged.
     */
    inner class SegmentValue : DXIbValueChangeEventHandler() {
        override fun a(
            dxEvent: DXEvent?,
            objects: Array<Any?>?,
            dxRuntimeContext: DXRuntimeContext?
        ) {
            MPLogger.debug(TAG, "SegmentValue$objects")
            if (dxEvent is DXViewEvent) {
                segmentIndex.postValue(dxEvent.c)
            }
        }
    }

    /**
     * Passes only the first argument, as a string, to the listener's onRouter. Any further
     * arguments are ignored, and failures are only logged.
     */
    inner class IBRouterEvent : DXAbsEventHandler() {
        override fun a(
            dxEvent: DXEvent?,
            objects: Array<Any?>?,
            dxRuntimeContext: DXRuntimeContext?
        ) {
            if (objects != null) {
                try {
                    if (objects.isNotEmpty())
                        eventListener?.get()?.onRouter(objects[0].toString())
                } catch (ex: Throwable) {
                    MPLogger.debug(TAG, ex.localizedMessage)
                }
            }
        }
    }

    /**
     * Needs at least two arguments, which become the two leading tracker strings. A non-null third
     * argument is serialized with fastjson and sent under "params". For example, three arguments
     * track with params, two track without them, and one tracks nothing.
     */
    inner class IBTrackerEvent : DXIbTrackerEventHandler() {
        override fun a(
            dxEvent: DXEvent?,
            objects: Array<Any?>?,
            dxRuntimeContext: DXRuntimeContext?
        ) {
            if (objects != null) {
                if (objects.size < 2) return
                val params = if (objects.size > 2) objects[2] else null
                if (params != null) {
                    TrackerP.trackPairs(
                        objects[0].toString(), objects[1].toString(),
                        "params" to JSON.toJSONString(params)
                    )
                } else {
                    TrackerP.trackPairs(objects[0].toString(), objects[1].toString())
                }
            }
        }
    }

    /**
     * Queries today's rows, converts them, restores or seeds the selection and posts the new list.
     * When the fresh query has as many rows as the posted list, the method returns right after the
     * optional reset, so equal counts are treated as no change.
     */
    fun loadTodayMedia2() {
        MPLogger.debug(TAG, "loadTodayMedia()")
        viewModelScope.launch {
            try {
                val list = queryTodayList()

                if (pendingSelectionReset) {
                    pendingSelectionReset = false
                    selectedMedia.forEach {
                        it.checkNum = 0
                    }
                    selectedMedia.clear()
                    // The zeroed list is only reposted when the counts match, because otherwise
                    // the rebuild below posts a fresh list anyway.
                    if (list?.size == todayMediaList.getValue()?.size) {
                        todayMediaList.getValue()?.forEach {
                            it.checkNum = 0
                        }
                        todayMediaList.postValue(todayMediaList.getValue())
                    }
                }
                if (list?.size == todayMediaList.getValue()?.size) {
                    return@launch
                }

                val mediaStoreMediaList = arrayListOf<MediaStoreModel>()
                // The mode is re-read for every row. A row whose type does not match the current
                // mode converts to null and is skipped.
                list?.forEach {
                    val isPublicMode =
                        IBAccount.getInstance().user?.member?.isHerma() == true
                    val mediaStoreModel = if (isPublicMode) {
                        if (it is IBPublicMediaDbBean) {
                            convertPublicMediaDbBean(it, false)
                        } else {
                            null
                        }
                    } else {
                        if (it is IBMediaDbBean) {
                            convertMediaDbBean(it, false)
                        } else {
                            null
                        }
                    } ?: return@forEach
                    mediaStoreMediaList.add(mediaStoreModel)
                }

                when {
                    mediaStoreMediaList.isNotEmpty() -> {
                        //设置默认选中项
                        if (autoSelectPending) {
                            autoSelectPending = false
                            selectedMedia.clear()

                            // filter video item
                            val filteredTodayMediaList = mediaStoreMediaList
                                .filter { it.isImage }
                                .let { ArrayList(it) }
                            // Only images can be the default pick. The list runs oldest first, so
                            // last() is today's newest image. A day with only videos leaves
                            // nothing selected.
                            if (filteredTodayMediaList.isNotEmpty()) {
                                filteredTodayMediaList.last().checkNum = 1
                                selectedMedia.add(filteredTodayMediaList.last())
                            }
                        }
                        // Picks carry over by mediaId, in their old order: each matching new model
                        // receives the old checkNum. For example, picks [id 7 → 1, id 9 → 2] with
                        // id 7 gone yield [id 9 → 2], and checkNum is not renumbered.
                        if (selectedMedia.isNotEmpty()) {
                            val newList = arrayListOf<MediaStoreModel>()
                            selectedMedia.forEach { old ->
                                mediaStoreMediaList.forEach { ne ->
                                    if (ne.mediaId == old.mediaId) {
                                        ne.checkNum = old.checkNum
                                        newList.add(ne)
                                    }
                                }
                            }

                            selectedMedia.clear()
                            selectedMedia.addAll(newList)
                        }
                    }

                    else -> {
                        // With no media today, nothing can stay selected.
                        selectedMedia.clear()
                    }
                }

                // The previous list object is emptied before the new one is posted, so any holder
                // of the old list sees it empty.
                todayMediaList.getValue()?.clear()
                todayMediaList.postValue(mediaStoreMediaList)
                hasMedia.postValue(mediaStoreMediaList.isNotEmpty())
            } catch (throwable: Throwable) {
                MPLogger.debug(TAG, throwable.localizedMessage)
            }
        }
    }

    /**
     * Adds a just-captured item to a copy of today's list, without a database query, and posts it.
     * mediaId is the URI's trailing numeric id, or an empty string when the URI doesn't end in
     * one. Photos become the only pick, and other types leave the existing checkNums as they are.
     */
    fun updateLatestUri(mediaUri: Uri, type: Int) {
        latestUri.postValue(mediaUri)
        val mediaStoreMediaList = arrayListOf<MediaStoreModel>()
        todayMediaList.getValue()?.let {
            mediaStoreMediaList.addAll(it)
        }
        val mediaId: Any = try {
            ContentUris.parseId(mediaUri)
        } catch (e: Exception) {
            ""
        }
        val mediaStoreModel = MediaStoreModel(mediaId.toString(), "", Date(), mediaUri, type, 1)
        mediaStoreModel.accessUrl = MediaUrl(mediaUri.toString(), mediaUri.toString())
        mediaStoreModel.thumbUrl = mediaStoreModel.accessUrl
        mediaStoreMediaList.add(mediaStoreModel)
        if (type == MediaStoreModel.PHOTO_TYPE) {
            selectedMedia.clear()
            selectedMedia.add(mediaStoreModel)
            // The new photo is the only entry in selectedMedia, so it gets 0 + 1 = 1, and the loop
            // writes 0 to the earlier items that are not in the selection.
            mediaStoreMediaList.forEachIndexed { index, item ->
                if (selectedMedia.contains(item)) {
                    item.checkNum = selectedMedia.indexOf(item) + 1
                } else
                    item.checkNum = 0
            }
        }
        todayMediaList.postValue(mediaStoreMediaList)
        MPLogger.debug(TAG, "updateLatestUri: ${mediaStoreMediaList.isNotEmpty()}")
        hasMedia.postValue(mediaStoreMediaList.isNotEmpty())
    }

    /**
     * Rebuilds today's list only while the album is shown. Unlike loadTodayMedia2, it always
     * posts, with no size comparison. A pending edit refresh or selection reset reseeds the
     * selection with the newest image; otherwise existing picks are carried over by mediaId.
     */
    fun refreshEditToday2() {
        MPLogger.debug(TAG, "refreshEditToday() $pendingEditRefresh")
        try {
            viewModelScope.launch {
                if (!albumHidden) {
                    //query
                    val list: List<Any>? = queryTodayList()
                    val mediaStoreMediaList = arrayListOf<MediaStoreModel>()
                    list?.forEach {
                        val isPublicMode = IBAccount.getInstance().user?.member?.isHerma() == true
                        val mediaStoreModel = if (isPublicMode) {
                            if (it is IBPublicMediaDbBean) {
                                convertPublicMediaDbBean(it, false)
                            } else {
                                null
                            }
                        } else {
                            if (it is IBMediaDbBean) {
                                convertMediaDbBean(it, false)
                            } else {
                                null
                            }
                        } ?: return@forEach
                        mediaStoreMediaList.add(mediaStoreModel)
                    }
                    //setData
                    if (pendingEditRefresh || pendingSelectionReset) {
                        pendingEditRefresh = false
                        pendingSelectionReset = false
                        selectedMedia.clear()
                        // filter video item
                        val filteredTodayMediaList = mediaStoreMediaList
                            .filter { it.isImage }
                            .let { ArrayList(it) }
                        if (filteredTodayMediaList.isNotEmpty()) {
                            filteredTodayMediaList.last().checkNum = 1
                            selectedMedia.add(filteredTodayMediaList.last())
                        }
                    } else if (selectedMedia.isNotEmpty()) {
                        val newList = arrayListOf<MediaStoreModel>()
                        selectedMedia.forEach { old ->
                            mediaStoreMediaList.forEach { ne ->
                                if (ne.mediaId == old.mediaId) {
                                    ne.checkNum = old.checkNum
                                    newList.add(ne)
                                }
                            }
                        }
                        selectedMedia.clear()
                        selectedMedia.addAll(newList)
                    }
                    todayMediaList.getValue()?.clear()
                    todayMediaList.postValue(mediaStoreMediaList)
                    hasMedia.postValue(mediaStoreMediaList.isNotEmpty())
                }
            }
        } catch (throwable: Throwable) {
            MPLogger.debug(TAG, throwable.localizedMessage)
        }
    }

    /**
     * Fills the template item from the home-menu config, picks an engine for its bizType, falls
     * back to the local template when needed, and then hands the engine the four event handlers
     * under fixed keys. It must run before renderBottomView, which needs both the engine and the
     * template item.
     */
    fun initCurrentTemplate() {
        val initHomeMenuTemplate = QuickJsService.initHomeMenuTemplate()
        val dxTemplateItem = DXTemplateItem()
        initHomeMenuTemplate?.let {
            dxTemplateItem.a = it.getString("name")
            dxTemplateItem.b = it.getString("version").toLong()
            dxTemplateItem.c = it.getString("url")
            //创建引擎
            dinamicXEngine = DinamicXUtil.getEngine("camera", it.getString("bizType"))
            templateItem.postValue(dxTemplateItem)
            // The template is published before and again once a download brings it. The download
            // is only requested when a URL is present.
            if (dxTemplateItem.c.isNotEmpty()) {
                val templateItems = arrayListOf<DXTemplateItem>()
                templateItems.add(dxTemplateItem)
                // The callback reposts the same item object only when the download reports
                // success.
                DinamicXUtil.downloadTemplates(dinamicXEngine, templateItems) { came ->
                    if (came) templateItem.postValue(dxTemplateItem)
                }
            }
        }

        // 以下为本地兼容模板
        if (dxTemplateItem.a.isNullOrEmpty() || dxTemplateItem.b == -1L || albumHidden) {
            // The local template replaces the config values when no name came back, when the
            // version field is -1, or whenever albumHidden is true. Its engine key embeds
            // albumHidden, e.g. "cameratrue" while the album is hidden.
            dxTemplateItem.a = "ib_home_menu"
            dxTemplateItem.b = 1
            dxTemplateItem.c = ""
            templateItem.postValue(dxTemplateItem)
            dinamicXEngine = DinamicXUtil.getEngine("camera$albumHidden", "homepage")
        }

        // 点击事件
        dinamicXEngine?.i(
            18903999933159L,
            TapEvent()
        )
        // 分段切换事件
        dinamicXEngine?.i(
            2774745320193342235L,
            SegmentValue()
        )
        // 路由事件
        dinamicXEngine?.i(
            3508115071674336340L,
            IBRouterEvent()
        )
        // 埋点事件
        dinamicXEngine?.i(
            2346680385109992608L,
            IBTrackerEvent()
        )
    }

    /**
     * Returns today's rows, oldest first, from the table for the member mode. Today starts at
     * local midnight of TimeService's current time, e.g. 14:35:20.123 becomes 00:00:00.000 of the
     * same day. Because the comparison is a strict greater-than, a row stamped exactly at midnight
     * is excluded. A failed query is reported and gives an empty list, and the helper is closed
     * either way.
     */
    private fun queryTodayList(): List<Any>? {
        val zeroDateTime = Calendar.getInstance()
        zeroDateTime.timeInMillis = TimeService.instance.currentTime()
        zeroDateTime.set(Calendar.SECOND, 0)
        zeroDateTime.set(Calendar.MINUTE, 0)
        zeroDateTime.set(Calendar.HOUR_OF_DAY, 0)
        zeroDateTime.set(Calendar.MILLISECOND, 0)

        val isPublicMode = IBAccount.getInstance().user?.member?.isHerma() == true
        val dbHelper = StorageOperate.getDatabaseHelper()
        val list: List<Any> = try {
            if (isPublicMode) {
                val dao: Dao<IBPublicMediaDbBean, Int> = dbHelper.getDao(IBPublicMediaDbBean::class.java)
                val queryBuilder = dao.queryBuilder()
                queryBuilder.orderBy("createTime", true)
                queryBuilder.where().gt("createTime", zeroDateTime.timeInMillis)
                queryBuilder.query()
            } else {
                val dao: Dao<IBMediaDbBean, Int> = dbHelper.getDao(IBMediaDbBean::class.java)
                val queryBuilder = dao.queryBuilder()
                queryBuilder.orderBy("createTime", true)
                queryBuilder.where().gt("createTime", zeroDateTime.timeInMillis)
                queryBuilder.query()
            }
        } catch (ex: Exception) {
            DBExceptionReportUtil.reportException(ex)
            emptyList()
        } finally {
            dbHelper.close()
        }
        return list
    }
}
