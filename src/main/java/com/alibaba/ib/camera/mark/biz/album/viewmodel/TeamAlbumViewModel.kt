/*
 * Drives a paged team photo album: it builds a media query from the current project, date and
 * submitter filters, fetches one page at a time and turns each page into grid items with a date
 * header before each new day. Team members (isHerma) query public team media by group ids, and
 * everyone else queries team camera pictures by project ids and submitters. Filter setters reset
 * pageNum and gridIndex before the next load, and the refresh and load-more callbacks move
 * pageNum. Results reach the UI through LiveData, and loadedMedia, selectedMedia, gridIndex and
 * the loading flag carry state from one page to the next.
 */
package com.alibaba.ib.camera.mark.biz.album.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.repository.TeamRepository
import com.alibaba.ib.camera.mark.biz.album.repository.remote.TeamRemoteDataSource
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.model.entity.IbFilterMemberNameModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.network.entity.FilterUserId
import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaListParam
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel
import com.alibaba.ib.camera.mark.core.network.entity.SearchTimeParam
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaParam
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.util.media.convertPublicTeamMedia
import com.alibaba.ib.camera.mark.core.util.media.convertTeamMedia
import com.alibaba.ib.camera.mark.core.util.media.createEmptyModel
import com.mpaas.mas.adapter.api.MPLogger
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Paging and refresh callbacks come from the base class; both of them end in loadMedia.
 */
class TeamAlbumViewModel : BaseRecyclerViewModel() {

    val mediaItems: MutableLiveData<ArrayList<MediaStoreModel>> = MutableLiveData(arrayListOf())
    val pageResult: MutableLiveData<PageModel<*>?> = MutableLiveData()
    /**
     * Holds every converted media item from all pages loaded since the last page-1 load, but no
     * header models; its last element decides whether the next item needs a new date header.
     */
    val loadedMedia = arrayListOf<MediaStoreModel>().toMutableList()
    /**
     * Items chosen by the user; a later page copies checkNum from here onto items with the same
     * mediaId, and any page-1 load clears it.
     */
    val selectedMedia = arrayListOf<MediaStoreModel>()

    val totalCount: MutableLiveData<Int?> = MutableLiveData(0)
    val isEmpty: MutableLiveData<Boolean> = MutableLiveData(false)
    val isRefreshing: MutableLiveData<Boolean> = MutableLiveData(false) // 普通排列时的加载状态
    val isEmptyState: MutableLiveData<Boolean> = MutableLiveData(false) // 按时间分组时的加载状态
    val doneText: MutableLiveData<String> = MutableLiveData("完成")
    var maxSelectCount : Int ? = 9// 最大选中数量

    /**
     * Position of the next item within the current day's run, counting from 0 after each header;
     * it survives across pages so that a day spanning two pages keeps its columns.
     */
    var gridIndex = 0
    private var loading = false

    /**
     * A null bound leaves that side of the time range open, both in the query and in the date
     * filter label.
     */
    var startTime : Long? = null
    var endTime : Long? = null

    var isTimeGrouped = false // 是否按时间分组展示


    // 项目下拉框数据
    val projectList: MutableLiveData<MutableList<ProjectModel>?> = object : MutableLiveData<MutableList<ProjectModel>?>() {
        // Only when the member exists and isHerma() is false is the stored value ignored: the list
        // is rebuilt from the account on every read and also posted, so a null member or a team
        // member gets whatever was last stored.
        override fun getValue(): MutableList<ProjectModel>? {
            var list = super.getValue()
            if (IBAccount.getInstance().user?.member?.isHerma() == false) {
                MPLogger.debug("===TeamAlbumVM", "it.isNullOrEmpty() && UserVM.INSTANCE.isLogin")
                list = mutableListOf()
                // BASIC clients see only the projects they own in the current app, and any other
                // client type sees the member's full project list; projects whose toProjectModel
                // returns null are dropped.
                if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.BASIC) {
                    IBAccount.getInstance().user?.member?.getCurrentApp()?.getOwnProjects()?.forEach {
                        val model = it.toProjectModel()
                        model?.apply {
                            list.add(this)
                        }
                    }
                }else{
                    IBAccount.getInstance().user?.member?.getProjectList()?.forEach {
                        val model = it.toProjectModel()
                        model?.apply {
                            list.add(this)
                        }
                    }
                }

                projectList.postValue(list)
            }
            return list
        }
    }
    /**
     * Used as the query scope when selectedId is "-1"; with "-1" and no ids, loadMedia either
     * posts loadError or does nothing, depending on the branch.
     */
    var projectIds: ArrayList<String> = arrayListOf()//项目下的的项目ID

    // 项目筛选器
    val projectFilter: MutableLiveData<FilterModel?> = MutableLiveData<FilterModel?>(null)
    /**
     * "-1" stands for all projects and selects projectIds for the query; any other value is sent
     * as the only project or group id.
     */
    var selectedId: String = "-1"// 所有项目

    // 日期下拉框数据
    val dateFilter: MutableLiveData<FilterModel?> = MutableLiveData<FilterModel?>(null)


    // 用户下拉框数据
    val memberFilter: MutableLiveData<FilterModel?> = MutableLiveData<FilterModel?>(null)


    //公开项目列表
    val publicTeamList: MutableLiveData<List<PublicTeamModel>?> = object : MutableLiveData<List<PublicTeamModel>?>() {
        // Reading an empty value as a team member starts a coroutine and returns the current empty
        // or null list right away; results arrive later through postValue, first from the
        // repository cache if it is non-empty, then from the server, which also saves them.
        override fun getValue(): List<PublicTeamModel>? {
            val list = super.getValue()
            if (list.isNullOrEmpty() && isTeamMember()) {

                viewModelScope.launch {
                    // 先展示本地缓存的列表，再从服务端拉取
                    val cachedList = TeamRepository.getPublicTeamList()
                    if (cachedList?.isNotEmpty() == true) {
                        publicTeamList.postValue(cachedList)
                    }
                    val callBack: (List<PublicTeamModel>) -> Unit = {
                        publicTeamList.postValue(it)
                        TeamRepository.saveTeamList(it)
                    }
                    TeamRepository.fetchPublicTeamList({ i, s ->
                        Log.d("getInvitationInfoError", "$i + $s")
                    }) { page: PageModel<PublicTeamModel>? ->
                        page?.list?.let { callBack(it) }
                    }
                }
            }
            return list
        }
    }


    /**
     * Sent only by the non-member query; selectMembers replaces it as a whole.
     */
    var submitterIds: ArrayList<FilterUserId> = arrayListOf()

    /**
     * 0, 1 and 2 pick a fixed label in updateDateFilter, and any other value, including the
     * default -1, makes the label come from startTime and endTime.
     */
    var dateRangeType = -1//日期下拉框选择的类型
    /**
     * Starts at 1; onLoadMore raises it before loading and a failed load lowers it again, so a
     * retry asks for the same page.
     */
    var pageNum = 1
    // 根据页面缩放尺寸
    var thumbWidth = 300
    /**
     * Set to true when a request fails or when the all-projects query has no ids; this class never
     * sets it back to false.
     */
    val loadError: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * Page 1 makes the success path clear loadedMedia and selectedMedia, so the new result
     * replaces the list instead of being appended.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        gridIndex = 0
        isRefreshing.postValue(false)
        loadMedia()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum += 1
        loadMedia()
    }

    // 清空数据
    fun clearData() {
        MPLogger.debug("===TeamAlbumVM", "clearData")
        selectedMedia.clear()
    }

    // 筛选项目
    fun selectProject(filterModel: FilterModel?) {
        projectFilter.postValue(filterModel)
        selectedId = filterModel!!.id.toString()
        pageNum = 1
        gridIndex = 0
        isRefreshing.postValue(false)
    }

    /**
     * Sets startTime to midnight 29 days before the current day, which with today gives a 30-day
     * window; dateRangeType 2 picks the fixed label in updateDateFilter.
     */
    fun selectLastThirtyDays() {
        dateRangeType = 2
        val calendar = Calendar.getInstance()
        calendar.time = Date(TimeService.instance.currentTime())
        // Calendar is lenient by default, so going below day 1 rolls into the previous year. Day
        // 10 minus 29 becomes day -19, which normalizes into December of the year before. The time
        // is then cut to midnight, and endTime is left as it is.
        calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] - 29  // 获取前30天
        // 减的天数可以自己修改
        calendar[Calendar.HOUR_OF_DAY] = 0
        // Zeroing every field below the hour makes startTime fall exactly on the start of that
        // day.
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        startTime = calendar.getTimeInMillis() // 设置开始时间 为近30天时间的
        updateDateFilter()
    }

    fun isTeamMember(): Boolean {
        return IBAccount.getInstance().user?.member?.isHerma() == true
    }

    /**
     * Fetches the page in pageNum with 50 items per page; whether this is a new list or an
     * appended page depends only on pageNum being 1.
     */
    fun loadMedia() {
        MPLogger.debug("===TeamAlbumVM", "loadImages()")
        // 判断是否为团队。

        if (isTeamMember()) {
            // runCatching here only guards the launch call itself; errors inside the callbacks are
            // caught by the inner runCatching blocks.
            runCatching {
                viewModelScope.launch {
                    // picZoomRule asks for thumbnails thumbWidth pixels wide at quality 60; for
                    // example 300 gives "m_lfit,w_300/quality,q_60".
                    val publicTeamMediaListParam = PublicTeamMediaListParam().also {
                        it.pageNum = pageNum
                        it.pageSize = 50
                        it.picZoomRule = "m_lfit,w_$thumbWidth/quality,q_60"
                        val searchTimeParam = SearchTimeParam(startTime, endTime)
                        it.gmtShoot = searchTimeParam
                        // With all projects selected and no ids, the request is never sent,
                        // loadError is posted and loading stays unchanged.
                        if (selectedId == "-1") {
                            if (projectIds.size == 0) {
                                loadError.postValue(true)
                                return@launch
                            }
                            it.groupIds = projectIds
                        } else {
                            it.groupIds = arrayListOf(selectedId)
                        }

                    }

                    loading = true
                    // The time range is sent as gmtShoot in this branch and as gmtCreate in the
                    // other one.
                    TeamRemoteDataSource.fetchPublicTeamAlbum(
                        publicTeamMediaListParam, { code, msg ->
                            MPLogger.debug("error", "code $code msg $msg")
                            if (pageNum > 1) pageNum -= 1
                            loadError.postValue(true)
                        }) {
                        // A success is handled only while loading is true; when two requests
                        // overlap, the first response clears the flag and any later one is
                        // dropped.
                        if (!loading) return@fetchPublicTeamAlbum
                        loading = false
                        MPLogger.debug("===TeamAlbumVM", "refresh")
                        if (pageNum == 1) {
                            selectedMedia.clear()
                            loadedMedia.clear()
                        }
                        runCatching {
                            val mediaData = arrayListOf<MediaStoreModel>()
                            val selectedData = arrayListOf<MediaStoreModel>()
                            // Items keep the server's order; the header decision depends only on
                            // the last item already in loadedMedia, which may come from the
                            // previous page.
                            it?.list?.forEachIndexed { _, item ->
                                val mediaModel: MediaStoreModel = convertPublicTeamMedia(item, isTimeGrouped)
                                // A header model built from the item's createTime is added when
                                // the calendar day, month or year differs from the previous item,
                                // or when nothing has been loaded yet; adding one resets gridIndex
                                // so the day starts a new row.
                                if (loadedMedia.size > 0) { // 这个逻辑目的是为了判断是否存在同一天的照片，进而处理title
                                    val preItem = loadedMedia.last()
                                    val preMediaTime = preItem?.dateAdded
                                    val currentMediaTime = mediaModel.dateAdded
                                    if (preMediaTime == null || preMediaTime.date != currentMediaTime.date || preMediaTime.month != currentMediaTime.month || preMediaTime.year != currentMediaTime.year) {
                                        mediaData.add(createEmptyModel(item.createTime))
                                        gridIndex = 0
                                    }
                                } else {
                                    mediaData.add(createEmptyModel(item.createTime))
                                    gridIndex = 0
                                }
                                // Assumes a three-column grid: after a header the items get
                                // gridIndex 0, 1, 2, 3, 4 and so margins 0, 9, 9, 0, 9, so only
                                // the first column has no left gap.
                                if (gridIndex % 3 != 0) {
                                    mediaModel.leftMargin = 9
                                } else {
                                    mediaModel.leftMargin = 0
                                }
                                // Because a page-1 load has just cleared selectedMedia, check
                                // numbers are carried over only on later pages.
                                selectedMedia.forEach { selectModel ->
                                    if (mediaModel.mediaId == selectModel.mediaId) {
                                        mediaModel.checkNum = selectModel.checkNum
                                        selectedData.add(mediaModel)
                                    }
                                }
                                gridIndex++
                                mediaData.add(mediaModel)
                                loadedMedia.add(mediaModel)
                            }
                            // total is the server's count, so it can exceed the number of items
                            // loaded so far.
                            totalCount.postValue(it?.total)
                            if (pageNum == 1) {
                                // The empty state is decided on page 1 only; an empty later page
                                // leaves it unchanged.
                                if (loadedMedia.isEmpty()) {
                                    isEmpty.postValue(true)
                                } else {
                                    isEmpty.postValue(false)
                                }
                            }
                            // Carries only this page's items with their headers, while loadedMedia
                            // keeps the whole history without headers.
                            mediaItems.postValue(mediaData)
                            pageResult.postValue(it)
                        }.onFailure { ex ->
                            MPLogger.debug("===TeamAlbumVM", "msg ${ex.message}")
                            ex.printStackTrace()
                        }
                    }

                }

            }.onFailure {
                MPLogger.debug("===TeamAlbumVM", it.localizedMessage)
            }
        } else {
            // Unlike the team-member branch, this case returns without posting loadError, so no
            // error is shown.
            if (selectedId == "-1" && projectIds.isEmpty()) {
                return // 如果没有项目ID,提前返回
            }

            runCatching {
                viewModelScope.launch {
                    // Limits the query to camera pictures of the "team" group and filters by
                    // submitter as well as by project.
                    val teamMediaListParam = TeamMediaParam().also {
                        it.pageNum = pageNum
                        it.pageSize = 50
                        it.group = "team"
                        it.packages = arrayListOf("camera")
                        it.types = arrayListOf("picture")
                        it.picZoomRule = "m_lfit,w_$thumbWidth/quality,q_60"
                        if (selectedId == "-1") {
                            it.projectIds = projectIds
                        } else {
                            it.projectIds = arrayListOf(selectedId)
                        }
                        val searchTimeParam = SearchTimeParam(startTime, endTime)
                        it.gmtCreate = searchTimeParam
                        it.submitters = submitterIds
                    }
                    loading = true
                    // Success and failure handling match the team-member branch; only the
                    // converter and the header time field, gmtCreate, differ.
                    TeamRemoteDataSource.fetchTeamAlbum(
                        teamMediaListParam,
                        {code , msg ->
                            MPLogger.debug("error", "code $code msg $msg")
                            if (pageNum > 1) pageNum -= 1
                            loadError.postValue(true)
                        }
                    ) {
                        // Same overlap guard as in the other branch: once a response clears
                        // loading, any later response is ignored.
                        if (!loading) return@fetchTeamAlbum
                        loading = false
                        MPLogger.debug("===TeamAlbumVM", "refresh")
                        if (pageNum == 1) {
                            selectedMedia.clear()
                            loadedMedia.clear()
                        }
                        runCatching {
                            val mediaData = arrayListOf<MediaStoreModel>()
                            val selectedData = arrayListOf<MediaStoreModel>()
                            it?.list?.forEach {
                                val mediaModel: MediaStoreModel = convertTeamMedia(it,isTimeGrouped)
                                // The header is built from the raw item's gmtCreate; the same
                                // calendar-day comparison as the other branch decides whether one
                                // is needed.
                                if (loadedMedia.size > 0) { // 这个逻辑目的是为了判断是否存在同一天的照片，进而处理title
                                    val preItem = loadedMedia.last()
                                    val preMediaTime = preItem?.dateAdded
                                    val currentMediaTime = mediaModel.dateAdded
                                    if (preMediaTime == null || preMediaTime.date != currentMediaTime.date || preMediaTime.month != currentMediaTime.month || preMediaTime.year != currentMediaTime.year) {

                                        mediaData.add(createEmptyModel(it.gmtCreate))
                                        gridIndex = 0
                                    }
                                } else {
                                    mediaData.add(createEmptyModel(it.gmtCreate))
                                    gridIndex = 0
                                }
                                if (gridIndex % 3 != 0) {
                                    mediaModel.leftMargin = 9
                                } else {
                                    mediaModel.leftMargin = 0
                                }
                                selectedMedia.forEach { selectModel ->
                                    if (mediaModel.mediaId == selectModel.mediaId) {
                                        mediaModel.checkNum = selectModel.checkNum
                                        selectedData.add(mediaModel)
                                    }
                                }
                                gridIndex++
                                mediaData.add(mediaModel)
                                loadedMedia.add(mediaModel)
                            }
                            // As in the other branch, the empty state is updated on page 1 only,
                            // and mediaItems gets just this page.
                            totalCount.postValue(it?.total)
                            if (pageNum == 1) {
                                if (loadedMedia.isEmpty()) {
                                    isEmpty.postValue(true)
                                } else {
                                    isEmpty.postValue(false)
                                }
                            }
                            mediaItems.postValue(mediaData)
                            pageResult.postValue(it)
                        }.onFailure { ex ->
                            MPLogger.debug("===TeamAlbumVM", "msg ${ex.message}")
                            ex.printStackTrace()
                        }
                    }
                }
            }.onFailure {
                MPLogger.debug("===TeamAlbumVM", it.localizedMessage)
            }
        }
    }

    // 按上传人筛选

    fun selectMembers(list: ArrayList<IbFilterMemberNameModel>) {
        // Resets paging before the new submitter set is applied, so the load at the end replaces
        // the list from page 1.
        pageNum = 1
        gridIndex = 0
        isRefreshing.postValue(false)
        var filterModel: FilterModel
        if (list.isNotEmpty()) {
            filterModel = FilterModel()
            filterModel.id = "-1"
            // One member shows their name, and several show the first name plus "等"; for example
            // three members named A, B, C give "A等".
            if (list.size > 1) filterModel.name = "${list[0].memberName}等" else filterModel.name = list[0].memberName
        } else {
            // An empty FilterModel tells observers that no member filter is set.
            filterModel = FilterModel()
        }
        memberFilter.postValue(filterModel)
        val submitters = arrayListOf<FilterUserId>()
        list.forEach {
            // Ids that cannot be parsed as Long are logged and left out, so some selected members
            // may not filter the query at all.
            try {
                submitters.add(FilterUserId(it.id.toLong()))
            } catch (e: Exception) {
                MPLogger.debug("===TeamAlbumVM", "userId toLong fail:${it.id}")
            }
        }
        submitterIds = submitters
        loadMedia()
    }

    /**
     * Builds the label from the fixed range type when there is one, or else from startTime and
     * endTime.
     */
    fun updateDateFilter() {
        var name = when (dateRangeType) {
            0 -> { // 一周时间
                IBApplication.instance.getString(R.string.near_seven_day)
            }

            1 -> { // 一个月
                IBApplication.instance.getString(R.string.near_one_mounth)
            }

            2 -> { // 三个月
                IBApplication.instance.getString(R.string.near_three_mounth)
            }

            else -> null
        }
        // For a custom range, both bounds give "start 至 end", only a start gives "start 之后" and
        // only an end gives "end 之前", each in MM-dd form.
        if (name == null) {
            // The pattern uses the default time zone and locale, and the Long millis are formatted
            // as a Number.
            val format = SimpleDateFormat("MM-dd")
            val startTimeStr = if (startTime == null) null else format.format(startTime)
            val endTimeStr = if (endTime == null) null else format.format(endTime)
            if (startTimeStr != null && endTimeStr != null) {
                name = startTimeStr + " 至 " + endTimeStr
            } else if (startTimeStr != null) {
                name = startTimeStr + " 之后"
            } else if (endTimeStr != null) {
                name = endTimeStr + " 之前"
            }
        }
        var filterModel: FilterModel
        // If no label could be made, for example a custom range with both bounds null, an empty
        // FilterModel is posted instead.
        if (name != null && name.isNotEmpty()) {
            filterModel = FilterModel()
            filterModel.id = "-1"
            filterModel.name = name
        } else {
            filterModel = FilterModel()
        }
        dateFilter.postValue(filterModel)
    }

    /**
     * 按时间分组或正常排列，更新对应的加载状态
     */
    fun setLoading(isLoading:Boolean){
        // The grouped view and the plain list each watch their own flag, so isTimeGrouped decides
        // which indicator changes.
        if (isTimeGrouped) isEmptyState.postValue(isLoading)
        else  isRefreshing.postValue(isLoading)
    }

    /**
     * The count is shown in brackets after the button text; for example 3 gives "完成(3)".
     */
    fun setSelectedCount(count:Int){
        doneText.postValue("完成(${count})")
    }

}
