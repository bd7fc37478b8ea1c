/*
 * Holds the state of an album filter panel as LiveData for the view: a project list with one
 * checked entry, a time range that is either a quick preset or a custom pair of dates, and flags
 * for which sub-panel is open. loadProjects builds the project list once, and selectFilter moves
 * the check mark. setStartTime, setEndTime or setTimeRange fill the bounds. applyTimeRangeFilter
 * turns a preset type into concrete bounds and then calls resetStatusFlags to close the panels.
 * togglePersonProject and toggleTimeStatus keep at most one of the two sub-panels open. startTime
 * and endTime are plain fields, so changing them notifies no observer.
 */
package com.alibaba.ib.camera.mark.biz.album.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.model.entity.IbFilterMemberNameModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.mpaas.mas.adapter.api.MPLogger
import java.text.SimpleDateFormat

open class BaseAlbumFilterViewModel : BaseViewModel() {
    
    /**
     * Compared as a string with each project id when the list is built; "-1" pre-checks the "all"
     * entry.
     */
    var filterProjectId:String?=null
    
    // 日期格式配置
    val dateFormat: String = "yyyy-MM-dd"

    // State flags
    val personProjectStatus: MutableLiveData<Boolean> = MutableLiveData(false)
    val personTimeStatus: MutableLiveData<Boolean> = MutableLiveData(false)
    val resetStatus: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set true by either toggle; cleared when a toggle closes its panel or by resetStatusFlags.
     */
    val filterActiveStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    // Filter models list
    val filterModels: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    val selectedFilter: MutableLiveData<FilterModel> = MutableLiveData()

    // Time Range State
    val timeRangeType: MutableLiveData<Int> = MutableLiveData(-1) // -1:自定义, 0:最近7天, 1:最近14天, 2:最近30天
    val startDateText: MutableLiveData<String> = MutableLiveData("")
    val endDateText: MutableLiveData<String> = MutableLiveData("")
    /**
     * Epoch milliseconds; null when not set.
     */
    var startTime: Long? = null
    var endTime: Long? = null

    // Last applied quick time range (-1 when none)
    var selectedTimeRange: Int = -1

    // Member/Team Name
    val personName: MutableLiveData<String> = MutableLiveData("")
    var memberNames = ArrayList<IbFilterMemberNameModel>()

    /**
     * 加载项目列表
     */

    fun loadProjects(list:List<ProjectModel>?){
        
        // The list is built only when it is null or empty, so later calls with a new list are
        // ignored and filterProjectId only affects the first build.
        if (filterModels.value?.isEmpty() == true || (filterModels.value == null)) {
            MPLogger.debug("loadProjects", "filterProjectId $filterProjectId")
            val models = ArrayList<FilterModel>()

            // Add "All Projects"
            val allModel = FilterModel()
            allModel.id = "-1"
            // The "all" label uses the organization's projectAlias when present and not JSON null,
            // otherwise "项目"; an alias "工程" gives "全部工程".
            val projectAlias =
                IBAccount.getInstance().user?.organization?.orgConfig?.takeIf { !it.isNull("projectAlias") }
                    ?.get("projectAlias")?.toString() ?: "项目"
            allModel.name = "全部$projectAlias"
            allModel.checked = filterProjectId == "-1"
            models.add(allModel)

            // A null list still yields a one-entry list holding only the "all" entry.
            list?.forEach { project ->
                val model = FilterModel()
                model.id = project.projectId.toString()
                model.name = project.projectName
                model.checked = project.projectId.toString() == filterProjectId
                models.add(model)
            }
            filterModels.value = models
        }
    }

    /**
     * Type -1 stores and formats the given custom bounds; any other type clears dates and bounds,
     * which applyTimeRangeFilter computes later.
     */
    fun setTimeRange(type: Int, startTime: Long?, endTime: Long?) {
        timeRangeType.value = type
        if (type == -1) {
            // Custom range
            if (startTime != null) {
                val sdf = SimpleDateFormat(dateFormat)
                startDateText.value = sdf.format(startTime)
            }
            if (endTime != null) {
                val sdf = SimpleDateFormat(dateFormat)
                endDateText.value = sdf.format(endTime)
            }
            this.startTime = startTime
            this.endTime = endTime
        } else {
            // Quick select clear manual inputs
            startDateText.value = ""
            endDateText.value = ""
            this.startTime = null
            this.endTime = null
        }
    }

    /**
     * Returns to custom mode with no bounds; selectedTimeRange is left unchanged.
     */
    fun clearTimeRange() {
        timeRangeType.value = -1
        startDateText.value = ""
        endDateText.value = ""
        startTime = null
        endTime = null
    }

    /**
     * position indexes filterModels, independent of model; an out-of-range position leaves every
     * entry unchecked, and a null model keeps the previous selectedFilter.
     */
    fun selectFilter(model: FilterModel?, position: Int) {
        if (model != null) {
            selectedFilter.value = model
        }

        // Mark only the item at the given position as checked
        filterModels.value?.forEachIndexed { index, it ->
            it.checked = (index == position)
        }
        // The items were mutated in place, so reassigning the same list is what notifies
        // observers.
        filterModels.value = filterModels.value
    }

    /**
     * The first call opens the project panel and closes the time panel. For example, with project
     * false and time true, the result is project true, time false and active true. A second call
     * closes everything, including resetStatus.
     */
    fun togglePersonProject() {
        if (filterActiveStatus.value != true) {
            filterActiveStatus.value = true
        }
        if (personProjectStatus.value != true) {
            personProjectStatus.value = true
        } else {
            // if already selected, toggle off
            personProjectStatus.value = false
            personTimeStatus.value = false
            resetStatus.value = false
            filterActiveStatus.value = false
        }
        if (personTimeStatus.value != false) {
            personTimeStatus.value = false
        }
    }

    /**
     * resetStatus is left untouched. Forcing type -1 whenever a bound exists means that, after a
     * preset is applied, the next applyTimeRangeFilter takes the custom branch and keeps those
     * bounds.
     */
    fun resetStatusFlags() {
        filterActiveStatus.value = false
        if (personProjectStatus.value == true) {
            personProjectStatus.value = false
        }
        if (personTimeStatus.value == true) {
            personTimeStatus.value = false
        }
        if (startTime != null || endTime != null) {
            timeRangeType.value = -1
        }
    }

    fun applyTimeRangeFilter() {

        // "Now" comes from TimeService, not directly from the system clock.
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = TimeService.instance.currentTime()

        when (timeRangeType.value) {
            0 -> { // 最近7天
                // The end is now, and the start is midnight six days back, so the range spans 7
                // calendar days including today. For example, day 100 at 15:30 gives a start of
                // day 94 at 00:00. The lenient Calendar rolls a day below 1 into the previous
                // year.
                endTime = calendar.timeInMillis
                calendar.set(java.util.Calendar.DAY_OF_YEAR, calendar.get(java.util.Calendar.DAY_OF_YEAR) - 6)
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
                calendar.set(java.util.Calendar.MINUTE, 0)
                calendar.set(java.util.Calendar.SECOND, 0)
                calendar.set(java.util.Calendar.MILLISECOND, 0)
                selectedTimeRange = 0
                startTime = calendar.timeInMillis
            }

            1 -> { // 最近14天
                endTime = calendar.timeInMillis
                // The same computation going back 13 days gives 14 calendar days.
                calendar.set(java.util.Calendar.DAY_OF_YEAR, calendar.get(java.util.Calendar.DAY_OF_YEAR) - 13)
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
                calendar.set(java.util.Calendar.MINUTE, 0)
                calendar.set(java.util.Calendar.SECOND, 0)
                calendar.set(java.util.Calendar.MILLISECOND, 0)
                selectedTimeRange = 1
                startTime = calendar.timeInMillis
            }

            2 -> { // 最近30天
                endTime = calendar.timeInMillis
                // The same computation going back 29 days gives 30 calendar days.
                calendar.set(java.util.Calendar.DAY_OF_YEAR, calendar.get(java.util.Calendar.DAY_OF_YEAR) - 29)
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
                calendar.set(java.util.Calendar.MINUTE, 0)
                calendar.set(java.util.Calendar.SECOND, 0)
                calendar.set(java.util.Calendar.MILLISECOND, 0)
                selectedTimeRange = 2
                startTime = calendar.timeInMillis
            }

            else -> {
                // Custom mode keeps whatever bounds setStartTime, setEndTime or setTimeRange
                // stored.
                selectedTimeRange = -1
                // Custom range - don't override dates if set
            }
        }
        // After a preset, the bounds are non-null, so this also switches timeRangeType back to -1.
        resetStatusFlags()
    }

    @SuppressLint("SimpleDateFormat")
    fun setStartTime(timeStamp: Long) {
        // Formats the timestamp as yyyy-MM-dd in the default time zone and locale.
        val dateFormat = SimpleDateFormat(this.dateFormat)
        if (timeRangeType.value != -1) {
            // Leaving a quick range discards its bounds
            startTime = null
            endTime = null
        }
        timeRangeType.value = -1 // Switch to custom mode
        // Only the start is set, so after leaving a preset the end stays null until setEndTime.
        this.startTime = timeStamp
        startDateText.value = dateFormat.format(timeStamp)
    }

    @SuppressLint("SimpleDateFormat")
    fun setEndTime(timeStamp: Long) {
        // Mirrors setStartTime: it drops the preset's bounds and then sets only the end and its
        // text.
        val dateFormat = SimpleDateFormat(this.dateFormat)
        if (timeRangeType.value != -1) {
            startTime = null
            endTime = null
        }
        timeRangeType.value = -1 // Switch to custom mode
        this.endTime = timeStamp
        endDateText.value = dateFormat.format(timeStamp)
    }

    /**
     * Mirrors togglePersonProject for the time panel, logging both flags before changing them.
     */
    fun toggleTimeStatus() {
        if (filterActiveStatus.value != true) {
            filterActiveStatus.value = true
        }
        var debug = "personProjectStatus.value : "
        debug += personProjectStatus.value
        debug += " _personTimeStatus.value : "
        debug += personTimeStatus.value

        MPLogger.debug("AlbumFilterVM", debug)

        if (personTimeStatus.value != true) {
            personTimeStatus.value = true
        } else {
            personProjectStatus.value = false
            personTimeStatus.value = false
            resetStatus.value = false
            filterActiveStatus.value = false
        }
        // Ensures the project panel is closed whenever the time panel is toggled.
        if (personProjectStatus.value != false) {
            personProjectStatus.value = false
        }
    }
}
