/*
 * Holds the camera screen's watermark state and renders the watermark view with DinamicX. Location
 * updates arrive through an observer registered in init and removed in onCleared; they fill gps
 * and locationText and may offer a nearer project through locationProject. updateWatermark picks a
 * template, builds a JSON data tree from gps, the checked project, beacon text and custom text,
 * renders it, and swaps the result into the given layout. The project choice is kept in LiveData
 * and written back to the member's settings. The template and industry lists load from local
 * storage first and then from the server.
 */
package com.alibaba.ib.camera.mark.biz.camera.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.camera.setup.WatermarkEventClickListener
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import com.alibaba.ib.camera.mark.core.storage.media.Converter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.camera.repository.WatermarkRepository
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.GpsModel
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.BeaconPositionModel
import com.alibaba.ib.camera.mark.core.network.entity.IndustryModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkParams
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.service.location.LocationService
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.alibaba.ib.camera.mark.core.util.dinamicx.DinamicXUtil
import com.alibaba.ib.camera.mark.core.util.location.findNearestProject
import com.mpaas.configservice.adapter.api.MPConfigService
import com.mpaas.mas.adapter.api.MPLogger
import com.taobao.android.dinamicx.DinamicXEngine
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import kotlinx.coroutines.launch
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat

class WatermarkViewModel : BaseViewModel() {
    var eventRef: WeakReference<CameraFragment.Event>? = null
    var publicTeam: PublicTeamModel? = null
    /**
     * Latest location from the observer, or null after clearLocation. While it is null, every
     * position field in the watermark data is an empty string.
     */
    var gps: GpsModel? = null
    var beaconPosition: BeaconPositionModel? = null
    var beaconDb: BeaconDbBean? = null
    /**
     * Engine used by updateWatermark, which does nothing while this is null. The non-custom path
     * replaces it on each call with the camera engine for the resolved bizType.
     */
    var engine: DinamicXEngine? = null
    /**
     * Last template handed to a render. currentTemplate returns it before any cached one, and
     * because a failed render edits it in place, it can hold the ib_watermark_defalut fallback.
     */
    var template: DXTemplateItem? = null

    /**
     * Reads re-derive the list. For a member whose isHerma() is false, each getValue call runs
     * loadProjects, which also sets checkedProject and stores the new list through setValue, so
     * there is no recursion. With no user or member the comparison with false fails, and the
     * stored value is returned.
     */
    val projectList: MutableLiveData<List<ProjectModel>> = object : MutableLiveData<List<ProjectModel>>() {
        override fun getValue(): List<ProjectModel>? {
            val value = super.getValue()
            val b = IBAccount.getInstance().user?.member?.isHerma() == false
            return if (b) loadProjects() else value
        }
    }
    /**
     * Adapter position of the checked row. It stays -1 until checkProject runs, and checkProject
     * returns the previous value.
     */
    var selectedIndex = -1
    val checkedProject = MutableLiveData<ProjectModel>()
    var mode = 1
    val beaconContent = MutableLiveData<String>()
    val ftlList = MutableLiveData<List<WatermarkFTLModel>>()
    val industryList = MutableLiveData<List<IndustryModel>>()
    /**
     * Starts from the cached keyCustomContent text, or empty. Setting it to its own value also
     * serves as a redraw signal; see the download callback in updateWatermark.
     */
    var customContent = MutableLiveData(WatermarkRepository.cacheDataSource.getString2("keyCustomContent", null) ?: "")
    /**
     * Computed once from the initial text; nothing in this class updates it afterwards.
     */
    var customContentEmpty = MutableLiveData(customContent.value.isNullOrEmpty())

    val locationText = MutableLiveData<String>()
    /**
     * Nearest project found by location when it differs from the member's current one. It is
     * posted from the lookup's thread.
     */
    val locationProject = MutableLiveData<ProjectModel>()
    /**
     * Registered with LocationService in init. onCleared removes this same reference object, so it
     * must stay the instance that was added.
     */
    private val watermarkObserverRef: SoftReference<LocationService.WatermarkObservable>

    init {
        // HERMA clients ignore location updates. Other clients always update gps and the text, but
        // get a locationProject only when the nearest project differs from their current one (the
        // lookup answers on a worker thread, so it is posted).
        watermarkObserverRef = SoftReference(object : LocationService.WatermarkObservable {
            override fun onWatermarkChanged(location: Any) {
                if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.HERMA)
                    return
                (location as GpsModel).run {
                    gps = this
                    locationText.value = locationInfo
                    findNearestProject(this) {
                        // WORKBENCH members compare against their current project id. All other
                        // non-HERMA types compare against the project stored for the current app,
                        // using an empty app id when none is set.
                        if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH) {
                            if (IBAccount.getInstance().user?.member?.getCurrentProjectId() != it.projectId.toString()) {
                                locationProject.postValue(it)
                            }
                        } else {
                            val currentAppId = IBAccount.getInstance().user?.member?.getCurrentAppId() ?: ""
                            if (IBAccount.getInstance().user?.member?.getSetting()?.getProjectByApp(currentAppId) != it.projectId.toString()) {
                                locationProject.postValue(it)
                            }
                        }
                    }
                }
            }
        })
        LocationService.watermarkObservables.add(watermarkObserverRef)
    }

    /**
     * Unregisters the location observer so that updates stop reaching a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        LocationService.watermarkObservables.remove(watermarkObserverRef)
    }

    /**
     * Renders the watermark into layout. When isCustomContent is set, the template comes from the
     * argument or currentTemplate() and the JSON from DinamicXUtil.buildWatermarkJson. Otherwise
     * the template is resolved by priority and the full data tree is built here. Nothing happens
     * while engine is null, and layout stays unchanged when both render attempts fail.
     */
    fun updateWatermark(context: Context, layout: ConstraintLayout?, isCustomContent: Boolean, autoClickMark: Int, dxTemplate: DXTemplateItem?, showTime: Boolean = true, isClick: Boolean = true) {
        if (isCustomContent) {
            engine?.let {
                val currentDxTemplate: DXTemplateItem = dxTemplate ?: currentTemplate()
                template = currentDxTemplate
                val showTimeFlag = autoClickMark == 0
                val json = DinamicXUtil.buildWatermarkJson(showTimeFlag, showTime, gps)
                var view = DinamicXUtil.renderTemplateFromJson(it, context, currentDxTemplate, json)
                // A failed render retries once with the built-in ib_watermark_defalut version 2.
                // The item is changed in place, and it was already stored in template, so later
                // currentTemplate() calls return the fallback too.
                if (view == null) {
                    currentDxTemplate.name = "ib_watermark_defalut"
                    currentDxTemplate.version = 2
                    currentDxTemplate.templateUrl = ""
                    view = DinamicXUtil.renderTemplateFromJson(it, context, currentDxTemplate, json)
                }
                view?.let { _view ->
                    layout?.removeAllViews()
                    layout?.addView(_view)
                }
            }
        } else {
            engine?.let {
                val selectedProject: ProjectModel? = checkedProject.value
                // JSON object keyed by project id string. It is read again below for the project's
                // data block.
                var watermarkpolicyJsonString = MPaaSConfig.getConfigNow("project_watermark_list")

                // The template picked in the select window (recorded under keyCurrentTemplate)
                // comes before the project's and the script's templates.
                var tpl: DXTemplateItem? = dxTemplate ?: WatermarkRepository.cacheDataSource.getTemplate("keyCurrentTemplate")?.let { td ->
                    DXTemplateItem().apply { name = td.name; version = td.version; templateUrl = td.templateUrl }
                }
                // bizType chooses the engine below. Only the project config or the script can
                // change it from homepage.
                var bizType = "homepage"
                // The project config is consulted only when neither the argument nor the cache
                // gave a template. With no checked project, the lookup key becomes the string
                // "null".
                if (tpl == null) watermarkpolicyJsonString?.let {
                    val watermarkpolicyJson = JSON.parseObject(it)
                    val watermarkJson = watermarkpolicyJson.getJSONObject(selectedProject?.projectId.toString())
                    watermarkJson?.let { _it ->
                        tpl = DXTemplateItem()
                        tpl?.name = watermarkJson.getString("name")
                        tpl?.version = watermarkJson.getLong("version").toLong()
                        tpl?.templateUrl = watermarkJson.getString("url")
                        bizType = watermarkJson.getString("bizType") ?: "homepage"
                    }
                }
                // A template with an empty name or version -1 from any earlier source falls
                // through to the script. Example: a cached item with name "" is non-null, so it
                // skips the project config entirely and lands here.
                if (tpl == null || tpl?.name.isNullOrEmpty() || tpl?.version == -1L) {
                    // No usable project template: fall back to the QuickJS-provided template
                    val watermarkTemplateJson = QuickJsService.initEIWatermarkTemplate()
                    watermarkTemplateJson?.run {
                        tpl = DXTemplateItem()
                        tpl?.name = getString("name")
                        tpl?.version = getString("version").toLong()
                        tpl?.templateUrl = getString("url")
                        val jsonBizType = getString("bizType")
                        if (null != jsonBizType) bizType = jsonBizType
                    }
                }
                // Last resort when the script gives nothing usable. bizType then keeps whatever an
                // earlier step set.
                if (tpl == null || tpl?.name.isNullOrEmpty() || tpl?.version == -1L) {
                    tpl = DXTemplateItem().apply {
                        name = "ib_watermark_ei"
                        version = 1
                        templateUrl = ""
                    }
                }
                val currentDxTemplate: DXTemplateItem = tpl!!

                // Rendering below still uses the engine captured on entry (it). The new engine
                // serves the download and later calls to this method.
                this.engine = DinamicXUtil.getEngine("camera", bizType)
                // An empty templateUrl means no download is started.
                if (currentDxTemplate.templateUrl.isNotEmpty()) {
                    // Once a download brings the template, customContent is set to its own value so
                    // its observers fire and the page renders again with the downloaded template.
                    DinamicXUtil.downloadTemplates(this.engine, arrayListOf(currentDxTemplate)) { came ->
                        // 通知页面更新
                        if (came) customContent.value = customContent.value
                    }
                }

                MPLogger.info("===WatermarkVM", "initEiWatermarkTemplate template:$currentDxTemplate")
                template = currentDxTemplate

                val checkedProject = checkedProject.value
                val beaconLocation = beaconContent.value ?: ""
                val customText = customContent.value ?: ""
                // Uses the device default locale. The dateFormat and dateFormatLocale strings
                // below are sent to the template only as data.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val json: String

                // The resulting JSON has the shape
                // {"data":{"user","date","position","beacon","ext","project", plus any project
                // data keys}}.
                val jsonMap = HashMap<String, Any>()
                val dataMap = HashMap<String, Any>()
                dataMap["user"] = HashMap<String, String>().also {
                    it["imageUrl"] = "https://static.example/watermark-icon.png"
                    it["userName"] = IBAccount.getInstance().user?.member?.getMemberName() ?: ""
                }
                dataMap["date"] = HashMap<String, String>().also {
                    it["imageUrl"] = "https://static.example/watermark-icon.png"
                    it["dateFormat"] = "yyyy-MM-dd HH:mm:ss"
                    it["dateFormatLocale"] = "zh_CN"
                    it["text"] = simpleDateFormat.format(TimeService.instance.currentTime())
                    it["useRemoteTime"] = "false"
                    // autoTime carries showTime as "true" or "false", while useRemoteTime is
                    // always "false".
                    it["autoTime"] = showTime.toString()
                }
                dataMap["position"] = HashMap<String, String>().also {
                    it["imageUrl"] = "https://static.example/watermark-icon.png"
                    it["province"] = gps?.aoiName ?: ""
                    it["city"] = gps?.city ?: ""
                    it["district"] = gps?.district ?: ""
                    it["street"] = gps?.street ?: ""
                    it["streetNum"] = gps?.streetNum ?: ""
                    it["poi"] = gps?.poiName ?: ""
                    it["autoLocation"] = "true"
                    // autoClickMark 1 gives position hidden "false" and beacon hidden "true", and
                    // 2 reverses them. 0 or any other value hides both.
                    it["hidden"] = (autoClickMark != 1).toString()
                }
                dataMap["beacon"] = HashMap<String, String>().also {
                    it["hidden"] = (autoClickMark != 2).toString()
                    it["text"] = beaconLocation
                }
                dataMap["ext"] = HashMap<String, String>().also {
                    it["text"] = customText
                }
                dataMap["project"] = HashMap<String, String>().also {
                    it["name"] = checkedProject?.projectName ?: ""
                }
                // 项目水印数据源
                checkedProject?.run {
                    // putAll replaces any built entry that has the same key. A project's data
                    // block can therefore swap out, for example, the whole project or user map
                    // rather than merge into it.
                    val watermarkpolicyJsonString = MPaaSConfig.getConfigNow("project_watermark_list")
                    watermarkpolicyJsonString?.let {
                        JSON.parseObject(it).getJSONObject(projectId.toString())?.run {
                            val dataJson = getJSONObject("data")
                            dataJson?.let { dj ->
                                dataMap.putAll(dj)
                            }
                        }
                    }
                }
                jsonMap["data"] = dataMap
                json = JSON.toJSONString(jsonMap)

                MPLogger.debug("DinamicXUtil 1111", "$currentDxTemplate $json")
                var view = DinamicXUtil.renderTemplateFromJson(it, context, currentDxTemplate, json)
                if (view == null) {
                    currentDxTemplate.name = "ib_watermark_defalut"
                    currentDxTemplate.version = 2
                    currentDxTemplate.templateUrl = ""
                    view = DinamicXUtil.renderTemplateFromJson(it, context, currentDxTemplate, json)
                }
                // The click listener receives this view model. With isClick false the view gets no
                // listener.
                if (view != null) {
                    if (isClick)
                        view.setOnClickListener(WatermarkEventClickListener(this))
                    layout?.removeAllViews()
                    layout?.addView(view)
                }
            }
        }
    }

    /**
     * Drops the last location and beacon position and blanks the location text. It returns false
     * in every case.
     */
    fun clearLocation(): Boolean {
        gps = null
        beaconPosition = null
        locationText.value = ""
        return false
    }

    /**
     * Joins the beacon's fields in the order given by the bluetooth_beacon_location_format config,
     * a JSON array of key names, after forcing a config load. Without a usable config it uses
     * area, building, floor, block. Each value is followed by a space, so {areaName:A,
     * buildName:B, floorName:3F, blockName:C} gives "A B 3F C ", and a missing key appends "null
     * ".
     */
    fun formatBeaconLocation(beacon: JSONObject): String {
        MPConfigService.loadConfigImmediately(0)
        val beaconStr = MPConfigService.getConfig("bluetooth_beacon_location_format")
        var array: JSONArray? = if (TextUtils.isEmpty(beaconStr)) null else JSON.parseObject(beaconStr, JSONArray::class.java)
        if (array == null || array.isEmpty()) {
            array = JSON.parseArray("[\"areaName\",\"buildName\",\"floorName\",\"blockName\"]")
        }
        val sb = StringBuilder("")
        if (array != null) {
            for (key in array) {
                sb.append("${beacon.getString(key.toString())} ")
            }
        }
        return sb.toString()
    }

    /**
     * Returns the stored template if there is one. Otherwise it returns a fresh item copied from
     * the cached keyCurrentTemplate, else ib_watermark_common version 1 with no URL. Neither
     * fallback is saved into template.
     */
    fun currentTemplate(): DXTemplateItem {
        if (template != null)
            return template as DXTemplateItem

        val td = WatermarkRepository.cacheDataSource.getTemplate("keyCurrentTemplate")
        return DXTemplateItem().apply {
            if (td != null) {
                name = td.name
                version = td.version
                templateUrl = td.templateUrl
            } else {
                name = "ib_watermark_common"
                version = 1
                templateUrl = null
            }
        }
    }

    /**
     * 选中项目：记下新位置并切换当前项目，返回之前选中的位置
     */
    fun checkProject(position: Int, project: ProjectModel): Int {
        val oldPosition = selectedIndex
        selectedIndex = position
        val member = IBAccount.getInstance().user?.member
        // BASIC members keep one project per app under projectByApp plus the app id, and this
        // write is skipped when the app id is empty. Other types set a single current project id.
        // checkedProject is set in all cases, even when the write is skipped.
        if (member?.getClientType() == CLIENTTYPE.BASIC) {
            val currentAppId = member.getCurrentAppId()
            if (!TextUtils.isEmpty(currentAppId))
                member.getSetting()?.setSetting("projectByApp$currentAppId", project.projectId.toString())
        } else {
            member?.setCurrentProjectId(project.projectId.toString())
        }
        checkedProject.value = project
        return oldPosition
    }

    /**
     * Rebuilds the project list and marks the project that matches the member's stored choice. If
     * nothing matches, it marks the first project instead. An empty source list yields an empty
     * projectList and leaves checkedProject untouched. Any read of projectList.value reruns this
     * method.
     */
    fun loadProjects(): List<ProjectModel> {
        val l = ArrayList<ProjectModel>()
        var p: ProjectModel? = null

        if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.BASIC) {
            var selected = false
            var currentAppId: String? = ""
            IBAccount.getInstance().user?.member?.getCurrentApp()?.getOwnProjects()?.forEach {
                p = it.toProjectModel()
                p?.run {
                    currentAppId = IBAccount.getInstance().user?.member?.getCurrentAppId()
                    // currentAppId is read again for each project and kept for the fallback below.
                    // When the member has no app id, the lookup uses "".
                    checked = projectId.toString() == IBAccount.getInstance().user?.member?.getSetting()?.getProjectByApp(currentAppId ?: "")
                    if (checked) {
                        checkedProject.value = this
                        selected = true
                    }
                    l.add(this)
                }
            }
            // Example: stored choice 42 with projects [7, 9] matches nothing, so 7 is checked. For
            // BASIC members 7 is also saved as the app's project; the other branch does not
            // persist the fallback.
            if (!selected && l.size > 0) {
                l[0].run {
                    checked = true
                    if (!TextUtils.isEmpty(currentAppId))
                        IBAccount.getInstance().user?.member?.getSetting()?.setSetting("projectByApp${currentAppId ?: ""}", projectId.toString())
                    checkedProject.value = this
                }
            }
        } else {
            var selected = false
            IBAccount.getInstance().user?.member?.getProjectList()?.forEach {
                p = it.toProjectModel()
                p?.run {
                    checked = projectId.toString() == IBAccount.getInstance().user?.member?.getCurrentProjectId()
                    if (checked) {
                        checkedProject.value = this
                        selected = true
                    }
                    l.add(this)
                }
            }
            if (!selected && l.size > 0) {
                l[0].run {
                    checked = true
                    checkedProject.value = this
                }
            }
        }
        // LiveData setValue must run on the main thread. This method, and so any read of
        // projectList.value, has to run there.
        projectList.value = l
        return l
    }

    /**
     * Publishes cached templates first, then the server list. Cached strings that the Moshi
     * adapter turns into null are dropped, and an absent or empty set publishes null. On success
     * the list is cached and published, and each template is queued for download on the current
     * engine. On error only a debug log is written, and the cached value stays.
     */
    fun fetchWatermarkFtl(teamId: String) {
        viewModelScope.launch {
            val data = StorageOperate.getUserSp().getStringSet("keyWatermarkFTL", null)
            var ftlList: ArrayList<WatermarkFTLModel>? = null
            data?.run {
                if (isNotEmpty()) {
                    val adapter = Converter.moshi.adapter(WatermarkFTLModel::class.java)
                    ftlList = ArrayList<WatermarkFTLModel>()
                    forEach { adapter.fromJson(it)?.run { ftlList?.add(this) } }
                }
            }
            this@WatermarkViewModel.ftlList.value = ftlList
            val paras = WatermarkParams().apply {
                deviceType = "Android"
                groupId = teamId
                // Int.MAX_VALUE requests the whole list in a single page.
                pageSize = Int.MAX_VALUE
            }

            ServerApi.fetchWatermarkFtlList(paras)?.handleResult(
                    onError = { code, msg -> MPLogger.debug("===WatermarkVM", "code $code msg $msg") },
                    onSuccess = {
                        WatermarkRepository.cacheDataSource.saveWatermarkFTLList(it?.list)
                        this@WatermarkViewModel.ftlList.value = it?.list

                        val templates = ArrayList<DXTemplateItem>()
                        it?.run {
                            list?.forEach { item ->
                                val t = DXTemplateItem()
                                t.version = item.version!!
                                t.name = item.tplName
                                t.templateUrl = item.tplUrl
                                templates.add(t)
                            }
                        }
                        DinamicXUtil.downloadTemplates(engine, templates, null)
                    }
            )
        }
    }

    /**
     * Follows the same cache-then-network order as fetchWatermarkFtl, but for industry entries,
     * and downloads no templates.
     */
    fun fetchWatermarkIndustry() {
        viewModelScope.launch {
            val data = StorageOperate.getUserSp().getStringSet("keyWatermarkIndustry", null)
            var industryList: ArrayList<IndustryModel>? = null
            data?.run {
                if (isNotEmpty()) {
                    val adapter = Converter.moshi.adapter(IndustryModel::class.java)
                    industryList = ArrayList<IndustryModel>()
                    forEach { adapter.fromJson(it)?.run { industryList?.add(this) } }
                }
            }
            this@WatermarkViewModel.industryList.value = industryList

            ServerApi.fetchWatermarkIndustry()?.handleResult(
                    onError = { code, msg -> MPLogger.debug("===WatermarkVM", "code $code msg $msg") },
                    onSuccess = {
                        WatermarkRepository.cacheDataSource.saveWatermarkIndustry(it)
                        this@WatermarkViewModel.industryList.value = it
                    }
            )
        }
    }

    companion object {
        /**
         * Each create call builds a new WatermarkViewModel whatever modelClass is requested. The
         * cast is unchecked, so the result is only correct when modelClass is WatermarkViewModel.
         */
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return WatermarkViewModel().apply { MPLogger.debug("===WatermarkVM", "MessageViewModel.create()!") } as T
            }
        }
    }
}
