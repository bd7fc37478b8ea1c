/*
 * Shows a work-table screen whose RecyclerView sections are built from a JSON array of card
 * templates. The array comes from the current project's "workBench" cache, or from a bundled asset
 * file when that cache is empty. loadWorkbench is the central path: onViewCreated, location
 * watermark changes, a WorkbenchUpdateListener and tap events all call it. It moves itself onto
 * the main thread, stamps saved menu selections onto cards through applySelectedTitles, and posts
 * the array to UpdateDxTemplatesRunnable. The activity-scoped WorkTableViewModel holds the shared
 * project state. Observers and receivers added while the view is created are removed again in
 * onDestroyView and onDestroy.
 */
package com.alibaba.ib.camera.mark.biz.worktable

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.repository.local.UserLocalData
import com.alibaba.ib.camera.mark.biz.worktable.viewmodel.WorkTableViewModel
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.model.entity.GpsModel
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.service.location.LocationService
import com.alibaba.ib.camera.mark.core.service.permission.LocationPermission
import com.alibaba.ib.camera.mark.core.service.permission.PermissionsRequester
import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.dx.adapter.DinamicXAccessAdapter
import com.alibaba.ib.camera.mark.core.uikit.dx.handler.DXIbTrackerEventHandler
import com.alibaba.ib.camera.mark.core.util.dinamicx.DinamicXUtil
import com.alibaba.ib.camera.mark.core.util.location.findNearestProject
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentWorktableBinding
import common.utils.ViewBindingAdapters
import com.mpaas.mas.adapter.api.MPLogger
import com.taobao.android.dinamicx.DXAbsEventHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.DinamicXEngine
import com.taobao.android.dinamicx.expression.event.DXEvent
import common.ext.selectMainTab
import common.ext.showDiamond
import common.ext.visibleMainTab
import java.lang.ref.SoftReference
import worktable.callbacks.HideLoadingProgress
import worktable.callbacks.OpenMessageCenterListener
import worktable.callbacks.ProjectSwitchObserver
import worktable.callbacks.ResetStatusBarRunnable
import worktable.callbacks.ShowDropIcon
import worktable.callbacks.ShowLoadingProgress
import worktable.callbacks.UpdateDxTemplatesRunnable

/**
 * 工作台主页
 */
class WorkTableFragment : BaseFragment() {
    /**
     * Created on first access and handed to the layout as its `event` variable, so binding
     * expressions can reach this fragment.
     */
    private val bindingEvent by lazy {
        BindingEvent()
    }

    /**
     * Scoped to the host activity, so the same instance outlives view recreation and is shared
     * with other fragments of that activity. NewInstanceFactory needs a no-argument constructor.
     */
    val workTableViewModel: WorkTableViewModel by activityViewModels { ViewModelProvider.NewInstanceFactory() }

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     * onCreateView also tests it as the host activity against WorkTableFragmentAction.
     */
    lateinit var mContext: Context

    /**
     * Rebuilt and launched on every onStart, so the permission request repeats each time the
     * fragment becomes visible.
     */
    lateinit var locationRequester: PermissionsRequester

    /**
     * Null until onViewCreated, which is why every later use goes through a safe call.
     */
    private var dinamicXEngine: DinamicXEngine? = null

    var dinamicXAdapter: DinamicXAccessAdapter? = null

    /**
     * Keeps the attaching context for the adapter, the layout manager and the host-action check in
     * onCreateView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentWorktableBinding>(inflater, R.layout.fragment_worktable, container, false)
        binding.lifecycleOwner = this
        binding.event = bindingEvent
        binding.viewModel = workTableViewModel
        // Bound to viewLifecycleOwner, so the observer goes away with the view and is added again
        // when the view is recreated.
        workTableViewModel.pendingProject.observe(viewLifecycleOwner , ProjectSwitchObserver(this) )
        // The observer is wrapped once. watermarkObservableRef keeps this same reference object,
        // so onDestroyView can remove the exact entry it added.
        val watermarkRef = SoftReference<LocationService.WatermarkObservable>(object : LocationService.WatermarkObservable {
            override fun onWatermarkChanged(gps: Any) {
                // HERMA clients never switch to the nearest project
                if (
                    IBAccount.getInstance()?.user != null &&
                    IBAccount.getInstance()?.user?.member?.getClientType() == CLIENTTYPE.HERMA
                ) return
                // The callback ignores its argument and simply reloads the workbench after
                // findNearestProject has done its work.
                val refreshLocation: (Any?) -> Unit = { loadWorkbench() }
                // The cast throws ClassCastException if the watermark value is not a GpsModel.
                findNearestProject(gps as GpsModel, refreshLocation)
            }
        })
        LocationService.watermarkObservables.add(watermarkRef)
        watermarkObservableRef = watermarkRef
        binding.iconFirst.setOnClickListener(OpenMessageCenterListener(this))
        // First fetch of the message count; later refreshes come from messageReceiver.
        workTableViewModel.getMessageNumber()
        val view = binding.root
        MPLogger.info(TAG, "onCreate ${UserLocalData.getInstance().getString("homePageType", "")}")
        // When the stored home page type is "camera" and the host implements
        // WorkTableFragmentAction, the host's onBackRequested is called while the view is still
        // being created.
        if(UserLocalData.getInstance().getString("homePageType", "") == "camera") {
            val activity = mContext
            if (activity is WorkTableFragmentAction) {
                activity.onBackRequested()
            }
        }
        // Paired with the unregister in onDestroyView. If activity is null here, no registration
        // happens, and that later unregister would throw.
        activity?.registerReceiver(messageReceiver, IntentFilter("com.update.messageNum"))
        return view
    }

    /**
     * Refreshes the message count whenever the "com.update.messageNum" broadcast arrives.
     */
    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("com.update.messageNum" == intent?.action) {
                workTableViewModel.getMessageNumber()
            }
        }
    }

    /**
     * Clears the shared project and removes the workbench listener, so a later fragment instance
     * starts from a fresh project.
     */
    override fun onDestroy() {
        super.onDestroy()
        dinamicXEngine?.f()
        workTableViewModel.project = null
        workbenchListener?.let { WorkbenchSubject.listeners.remove(it) }
    }

    /**
     * Undoes the view-scoped registrations. runCatching absorbs the IllegalArgumentException that
     * unregisterReceiver throws for a receiver that is not registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        workTableViewModel.currentProject.removeObservers(viewLifecycleOwner)
        watermarkObservableRef?.let { LocationService.watermarkObservables.remove(it) }
        watermarkObservableRef = null
        runCatching { activity?.unregisterReceiver(messageReceiver) }
    }

    /**
     * Runs only when the fragment becomes visible again: it hides the diamond and the main tab bar
     * and selects tab 0.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        MPLogger.info(TAG, "===WorkTableFragment onHiddenChanged $hidden")
        if (!hidden) {
            requireActivity().showDiamond(false)
            requireActivity().selectMainTab(0)
            requireActivity().visibleMainTab(false)
        }
    }

    /**
     * If currentProject is null, the safe-call chain turns into the text "null", which differs
     * even from a null member id. In that case the member's current project is copied into the
     * view model.
     */
    override fun onResume() {
        super.onResume()
        MPLogger.info(TAG, "===WorkTableFragment onResume ")
        val currentProject = workTableViewModel.currentProject.value
        val currentProjectId: String? = currentProject?.projectId.toString();
        val s = IBAccount.getInstance()?.user?.member?.getCurrentProjectId()
        if (currentProjectId != s) {
            IBAccount.getInstance()?.user?.member?.getCurrentProject()?.toProjectModel()?.let {
                workTableViewModel.project = it
            }
        }
    }

    inner class BindingEvent {
        @JvmField val fragment = this@WorkTableFragment

    }

    companion object {
        private val TAG =
            "===WorkTableFragment"
    }

    /**
     * All three permission callbacks are empty; the request is launched only for its system
     * prompt.
     */
    override fun onStart() {
        super.onStart()
        locationRequester = ViewBindingAdapters.constructLocationPermissionRequest(
            this, arrayOf(LocationPermission.FINE), null,
            onPermissionDenied = { },
            requiresPermission = { },
            onNeverAskAgain = { }
        )
        locationRequester.launch()
    }

    /**
     * Order matters: the engine must exist before the adapter is built, and the adapter must be
     * attached before loadWorkbench posts templates to it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dinamicXEngine = DinamicXUtil.getEngine("workTable","homepage")

        requireView().findViewById<RecyclerView>(R.id.rv_wt_content).layoutManager = LinearLayoutManager(mContext)

        // The !! throws NullPointerException if getEngine returned null.
        dinamicXAdapter = DinamicXAccessAdapter(mContext, dinamicXEngine!!)

        requireView().findViewById<RecyclerView>(R.id.rv_wt_content).adapter = dinamicXAdapter

        // Each handler is an inner class, so handler callbacks act on this fragment's view model
        // and activity.
        dinamicXEngine?.i(3508115071674336340L, IBRouterEvent())
        dinamicXEngine?.i(2346680385109992608L, IBTrackerEvent())
        dinamicXEngine?.i(18903999933159L, TapEvent())
        dinamicXEngine?.i(18903999933159L, TapEvent())

        // First load. Later reloads come from the watermark observer, the workbench listener and
        // TapEvent.
        loadWorkbench()
        val viewById = requireView().findViewById<View>(R.id.ll_wt_select_project)
        // Each click builds a new dialog from the member's current project list.
        viewById.setOnClickListener {
            val showInner = fun(it: View) {
                val childFragmentManager = childFragmentManager
                val listSelectorDialog = ListSelectorDialog()
                val models: MutableList<FilterModel> = mutableListOf()

                val projects = IBAccount.getInstance()?.user?.member?.getProjectList()
                var selected = false
                // The current project id marks which entry starts as checked.
                val defaultProjectId = IBAccount.getInstance()?.user?.member?.getCurrentProject()?.getProjectId()
                // A null or empty project list leaves selected false, so no dialog is shown.
                if (!projects.isNullOrEmpty()) {
                    // Keeps the first index matching the current project. For projects [A, B, C]
                    // with B current, defaultIndex is 1; with no match it stays -1.
                    var defaultIndex = -1
                    projects.forEachIndexed { _, iBProject ->
                        models.add(FilterModel(iBProject.getProjectName(), iBProject.getProjectId(), iBProject.getProjectId() == defaultProjectId))
                        if (iBProject.getProjectId() == defaultProjectId) {
                            if (defaultIndex == -1) {
                                defaultIndex = models.size - 1
                            }
                        }
                    }
                    // The dialog height is the gap between the two views' bottoms minus a margin.
                    // With bottoms 1800 and 300 at density 3, the margin is (30 + 0.5).toInt() =
                    // 30, giving 1470.
                    val clBottom = this.requireView().findViewById<ConstraintLayout>(R.id.cl_wt_bottom).bottom
                    val llBottom = this.requireView().findViewById<LinearLayout>(R.id.ll_wt_select_project).bottom
                    val height = clBottom - llBottom
                    // 10dp in pixels
                    val margin = (requireContext().resources.displayMetrics.density * 10f + 0.5f).toInt()
                    dialogHeight = (height - margin);
                    val bundle = Bundle()
                    // mutableListOf returns a java.util.ArrayList, so the cast succeeds and the
                    // list can be put into the bundle as Serializable.
                    bundle.putSerializable("PROJECT_LIST", models as ArrayList<FilterModel>)
                    bundle.putInt("SELECT_POSITION", defaultIndex)
                    bundle.putInt("DIALOG_HEIGHT", dialogHeight)
                    listSelectorDialog.arguments = bundle
                    selected = true
                }
                if (selected) {
                    listSelectorDialog.show(childFragmentManager, "ListSelectorDialog")
                    // A pick is looked up again by id in the project list. Only a found project is
                    // written to pendingProject, which ProjectSwitchObserver handles.
                    listSelectorDialog.callBack = object : ListSelectorDialog.DialogSelectCallBack {
                        override fun filtersChanged(selectFilter: FilterModel) {
                            IBAccount.getInstance()?.user?.member?.getProjectList()?.find {
                                it.getProjectId() == selectFilter.id
                            }?.let {
                                workTableViewModel.pendingProject.value = it.toProjectModel()
                            }
                        }

                        override fun dismiss() {
                            // Dismissal shows the diamond again, reversing what onHiddenChanged
                            // hid.
                            requireActivity().showDiamond(true)
                        }

                    }
                    // Runs the show transaction at once, so dialog is created before
                    // setCanceledOnTouchOutside reaches it; otherwise dialog would still be null.
                    childFragmentManager.executePendingTransactions()
                    listSelectorDialog.dialog?.setCanceledOnTouchOutside(true)
                    // Unregistering first stops repeated clicks from stacking the same callbacks
                    // object.
                    childFragmentManager.unregisterFragmentLifecycleCallbacks(dialogLifecycleCallbacks)
                    childFragmentManager.registerFragmentLifecycleCallbacks(dialogLifecycleCallbacks, false)
                }
            }
            showInner(it)
        }
        // Posted so the status bar reset runs after the current main-thread work finishes.
        Handler(Looper.getMainLooper()).post(ResetStatusBarRunnable(this))
        // Removes any listener from an earlier view before adding a new one, so a recreated view
        // does not reload twice per update.
        workbenchListener?.let { WorkbenchSubject.listeners.remove(it) }
        workbenchListener = WorkbenchUpdateListener {
            loadWorkbench()
        }
        WorkbenchSubject.listeners.add(workbenchListener!!)
    }

    /**
     * isFromCache only decides which progress runnable is posted. Every call rebuilds the card
     * array from the project cache or the assets.
     */
    fun loadWorkbench(isFromCache: Boolean = false) {
        // Project and cache updates arrive on worker threads; the view model and adapter live on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { loadWorkbench(isFromCache) }
            return
        }
        try {
            dinamicXEngine?.n()
            val project = IBAccount.getInstance()?.user?.member?.getCurrentProject()
            val projectCache = project?.getProjectCache("workBench")
            // With no cache entry the result is null; with a cache entry but no cacheBean it is
            // "". Both count as empty below.
            val workbench = if (projectCache != null) (projectCache.cacheBean?.let { "${it.value}" } ?: "") else null
            var jsonData = workbench
            // Without a cached workbench, fall back to the bundled mock templates
            if (TextUtils.isEmpty(jsonData)) {
                // The asset text is stored in selectedProjectName on first use and reused while
                // that stays non-empty. A later change of isPublicWorkbench therefore does not
                // reread the assets.
                if (TextUtils.isEmpty(workTableViewModel.selectedProjectName)) {
                    workTableViewModel.selectedProjectName = if (workTableViewModel.isPublicWorkbench()) {
                        QuickJsService.readFromAssets("public_workbench_mock.json")
                    } else {
                        QuickJsService.readFromAssets("workbench_mock.json")
                    }
                }
                jsonData = workTableViewModel.selectedProjectName ?: ""
            }

            // Three cases: a cache load posts HideLoadingProgress, a load with a current project
            // posts ShowDropIcon, and a load with neither posts ShowLoadingProgress. The first two
            // also copy the project into the view model.
            if (project?.toProjectModel() != null || isFromCache) {
                if (isFromCache) {
                    Handler(Looper.getMainLooper()).post(HideLoadingProgress(this))
                    workTableViewModel.project = project?.toProjectModel()
                } else {
                    Handler(Looper.getMainLooper()).post(ShowDropIcon(this))
                    workTableViewModel.project = project?.toProjectModel()
                }
            } else {
                Handler(Looper.getMainLooper()).post(ShowLoadingProgress(this))
            }
            // A null parse result skips the update. Malformed JSON throws into the catch, which
            // empties the adapter.
            JSON.parseArray(jsonData)?.let { array ->
                applySelectedTitles(array)
                // Cards are modified in place before the posted runnable passes the array on.
                Handler(Looper.getMainLooper()).post(UpdateDxTemplatesRunnable(this, array))
            }
        } catch (e: Exception) {
            MPLogger.debug(TAG, e.localizedMessage)
            dinamicXAdapter?.updateSections(JSONArray())
        }
    }

    /**
     * Changes only "ib_menu_card" and "ib_biz_data_chart_card" entries and skips anything that is
     * not a JSONObject. The saved title is read per current project id, or with "" when there is
     * none.
     */
    fun applySelectedTitles(array: JSONArray) {
        for (card in array) {
            if (card !is JSONObject) continue
            if (card.containsKey("name") &&
                card.getString("name") == "ib_menu_card") {
                if (!card.containsKey("data")) continue
                val cardData = card.getJSONObject("data")
                // Cards with a missing or empty list are skipped, which guarantees
                // getJSONObject(0) below has an element.
                if (!cardData.containsKey("list") || cardData.getJSONArray("list") == null || cardData.getJSONArray("list").size == 0) {
                    continue
                }
                val cardList = cardData.getJSONArray("list")
                var targetTitle: String? = null
                var targetIndex = 0
                val projectId = IBAccount.getInstance()?.user?.member?.getCurrentProject()?.getProjectId() ?: ""
                val selectedTitle = IBAccount.getInstance()?.user?.member?.getSetting()?.getMaterialSelectedTitle(projectId)
                if (selectedTitle != null) {
                    targetTitle = selectedTitle
                    var found = false
                    // For list titles [A, B, C], a saved "B" gives selectedTitle B with
                    // scrollToIndex 1. A saved "X" falls back to A with 0, and no saved title also
                    // gives A with 0.
                    for ( (idx, json) in cardList.withIndex()) {
                        if (json is JSONObject && json.getString("title") == targetTitle) {
                            targetIndex = idx
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        targetTitle = cardList.getJSONObject(0).getString("title")
                    }
                } else {
                    val first = cardList.getJSONObject(0)
                    targetTitle = first.getString("title")
                }
                cardData["selectedTitle"] = targetTitle
                cardData["scrollToIndex"] = targetIndex
            } else if (card.containsKey("name") &&
                card.getString("name") == "ib_biz_data_chart_card" &&
                card.containsKey("data")){
                val cardData = card.getJSONObject("data")
                // Chart cards keep their entries under "data" inside "data". They use the same
                // matching rules as the menu card.
                if (!cardData.containsKey("data") || cardData.getJSONArray("data") == null || cardData.getJSONArray("data").size == 0) {
                    continue
                }
                val cardList = cardData.getJSONArray("data")
                var targetTitle: String? = null
                var targetIndex = 0
                val projectId = IBAccount.getInstance()?.user?.member?.getCurrentProject()?.getProjectId() ?: ""
                val selectedTitle =
                    IBAccount.getInstance()?.user?.member?.getSetting()?.getMaterialSelectedTitle(projectId)
                if (selectedTitle != null) {
                    targetTitle = selectedTitle
                    var found = false
                    for ((idx, json) in cardList.withIndex()) {
                        if (json is JSONObject && json.getString("title") == targetTitle) {
                            targetIndex = idx
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        targetTitle = cardList.getJSONObject(0).getString("title")
                    }
                } else {
                    val first = cardList.getJSONObject(0)
                    targetTitle = first.getString("title")
                }
                // Only scrollToIndex is written here, and as a string, for example "1" rather than
                // 1.
                cardData["scrollToIndex"] = targetIndex.toString()
            }
        }
    }

    /**
     * Treats args[0] as the route passed to IBRouter. Any throwable, including requireActivity
     * failing after detach, is only logged.
     */
    inner class IBRouterEvent : DXAbsEventHandler() {
        override fun a(dxEvent: DXEvent?, args: Array<Any>?, context: DXRuntimeContext?) {
            MPLogger.debug("===WorkTable", "IBRouterEvent ${JSON.toJSONString(args)}")
            try {
                if (args != null && args.isNotEmpty()) {
                    IBRouter.route(requireActivity(), args[0].toString(), null)
                }
            } catch (e: Throwable) {
                MPLogger.debug(TAG, e.localizedMessage)
            }
        }
    }

    /**
     * args[0] and args[1] are required; with fewer than two arguments nothing is tracked. A third
     * String argument is sent as serialized JSON under "params", and a HashMap goes through
     * trackEvent.
     */
    inner class IBTrackerEvent : DXIbTrackerEventHandler() {
        override fun a(dxEvent: DXEvent?, args: Array<Any>?, context: DXRuntimeContext?) {
            if (args == null || args.size < 2) return
            val ext = if (args.size > 2) {
                args[2]
            } else {
                null
            }

            if (ext != null) {
                // JSON.toJSONString on a String adds quotes, so abc is sent as "abc" with the
                // quotes included.
                if (ext is String) {
                    TrackerP.trackPairs(args[0].toString(), args[1].toString(), "params" to JSON.toJSONString(ext))
                } else if (ext is HashMap<*, *>) {
                    TrackerP.trackEvent(args[0].toString(), args[1].toString(), ext)
                } else {
                    TrackerP.trackPairs(args[0].toString(), args[1].toString())
                }
            } else {
                TrackerP.trackPairs(args[0].toString(), args[1].toString())
            }
        }
    }

    inner class TapEvent : DXAbsEventHandler() {
        /**
         * Left empty, so this override does nothing.
         */
        override fun b(args: Array<Any>?, context: DXRuntimeContext?) {
        }

        /**
         * Stores args[0] as the selected title under "materialSelectedTitle" plus the current
         * project id, for example materialSelectedTitle42. It writes both to settingMap and
         * through setSetting, then reloads so applySelectedTitles picks up the new value.
         */
        override fun a(dxEvent: DXEvent?, args: Array<Any>?, context: DXRuntimeContext?) {
            MPLogger.debug(TAG, "TapEvent ${JSON.toJSONString(args)}")
            if (args != null && args.isNotEmpty()) {
                val projectId = IBAccount.getInstance()?.user?.member?.getCurrentProjectId()
                IBAccount.getInstance()?.user?.member?.getSetting()?.let {
                    val projectIdStr = projectId ?: ""
                    val selectedTitle = args[0].toString()
                    val settingKey = "materialSelectedTitle${projectIdStr}"
                    it.settingMap[settingKey] = selectedTitle
                    it.setSetting(settingKey, "${it.settingMap[settingKey]}")
                }
                loadWorkbench()
            }
        }

    }

    /**
     * Recomputed on every picker click from the current layout bounds.
     */
    private var dialogHeight = 0;

    /**
     * Kept so the same instance can be removed from WorkbenchSubject.listeners in onViewCreated
     * and onDestroy.
     */
    private var workbenchListener: WorkbenchUpdateListener? = null

    private var watermarkObservableRef: SoftReference<LocationService.WatermarkObservable>? = null

    /**
     * Has no overrides, so registering it observes nothing. The unregister-then-register pair
     * keeps it registered only once.
     */
    private val dialogLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {}

    /**
     * Implemented by the host activity. onCreateView calls onBackRequested when the home page type
     * is "camera".
     */
    interface WorkTableFragmentAction {
        fun onBackRequested()

        fun onWorkbenchRefresh()
    }
}
