/*
 * Hosts a preview screen that renders a DinamicX template into one container and renders it again
 * when template events change the data. onCreateView builds the engine, hands it the event
 * handlers, inflates the layout and creates a Retrofit client for fetching templates. The Event
 * object bound to the layout starts a QR scan, and the result goes to ScanResultCallback, which
 * fills templateItem and templateData and then calls renderTemplate. The switch and segment
 * handlers change templateData in place and render again, so they depend on a scan having already
 * set both fields. The tracker and router handlers pass template arguments on to tracking and
 * routing.
 */
package com.alibaba.ib.camera.mark.biz.about.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.main.CommonFragmentAction
import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.dx.handler.DXIBSwitchChangeEventHandler
import com.alibaba.ib.camera.mark.core.uikit.dx.handler.DXIbTrackerEventHandler
import com.alibaba.ib.camera.mark.core.uikit.dx.handler.DXIbValueChangeEventHandler
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView
import com.alibaba.ib.camera.mark.core.util.dinamicx.DinamicXUtil
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.FragmentDxPreviewBinding
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.mpaas.mas.adapter.api.MPLogger
import com.taobao.android.dinamicx.DXAbsEventHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.DinamicXEngine
import com.taobao.android.dinamicx.expression.event.DXEvent
import com.taobao.android.dinamicx.expression.event.DXMsgCenterEvent
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import common.utils.ViewBindingAdapters
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

@Deprecated("本地测试使用页面，release不开启")
class DXPreviewFragment : BaseFragment() {

    /**
     * Set in onAttach; onViewCreated uses it to check whether the host implements
     * CommonFragmentAction.
     */
    private lateinit var mContext: Context

    interface DxPreviewApi {
        @GET
        fun fetchTemplate(@Url uri: String): Call<JSONArray>
    }

    /**
     * Created in onCreateView and read by ScanResultCallback, so it stays null until the view has
     * been created.
     */
    var previewApi: DxPreviewApi? = null

    var engine: DinamicXEngine? = null
    private var container : FrameLayout? = null
    /**
     * Both are written by ScanResultCallback after a successful fetch. The event handlers edit
     * templateData in place and render again with both fields, so both must be non-null by then.
     */
    var templateData : JSONObject? = null
    var templateItem : DXTemplateItem? = null

    /**
     * Only one rendered view is kept, because the container is cleared before the new view is
     * added. If rendering returns null, or the view has not been created yet, the previous view
     * stays.
     */
    fun renderTemplate(templateItem: DXTemplateItem, data: JSONObject){

        engine?.n()
        DinamicXUtil.renderTemplate(engine, requireContext(), templateItem, data)?.let {
            container?.run {
                removeAllViews()
                addView(it)
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ViewBindingAdapters.initStatusBar(requireActivity())

        engine = DinamicXUtil.getEngine("preview", "homepage")
        // Each handler is passed to the engine with a fixed numeric key. The inner-class handlers
        // keep a reference to this fragment so they can read and rewrite its template fields.
        engine?.run {

            // 开关切换
            i(3077405610515298449L, SwitchEvent())
            i(18903999933159L, TapEvent())

            // Segment事件
            i(2774745320193342235L, SegmentValue())

            // ib埋点事件
            i(2346680385109992608L, IBTrackerEvent())

            // ib路由事件
            i(3508115071674336340L, IBRouterEvent())

        }

        val binding: FragmentDxPreviewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dx_preview, container, false)
        this.container = binding.previewContainer

        // A fetch gives up after 3000 ms, both for connecting and for the whole call. The pool
        // keeps at most 5 idle connections, each for 1 second.
        val okHttpClient: OkHttpClient = OkHttpClient().newBuilder().run {
            connectTimeout(3000, TimeUnit.MILLISECONDS)
            callTimeout(3000, TimeUnit.MILLISECONDS)
            connectionPool(ConnectionPool(5, 1, TimeUnit.SECONDS))
            build()
        }


        val builder = Retrofit.Builder().run {
            client(okHttpClient)
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(CoroutineCallAdapterFactory())
            baseUrl("http://www.taobao.com")
            build()
        }

        // Must happen before any scan result arrives, because ScanResultCallback skips the request
        // while previewApi is null.
        previewApi = builder.create(DxPreviewApi::class.java)
        // The layout's bindings call back and scan on this object.
        binding.event = Event()

        binding.previewTitle.setOnClickListener { requireActivity().onBackPressed() }

        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // 引擎销毁
        engine?.f()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackerP.recordPageView(javaClass.simpleName)
        // Only a host implementing CommonFragmentAction gets a white, opaque, light-mode status
        // bar; anywhere else the status bar spacer view is hidden instead.
        if (mContext is CommonFragmentAction) {
            ViewBindingAdapters.setStatusBarTranslucent(requireActivity(), false)
            ViewBindingAdapters.setStatusBarColor(requireActivity(), Color.WHITE)
            ViewBindingAdapters.setStatusBarLightMode(requireActivity(), true)
        } else {
            view.findViewById<StatusBarHeightView>(R.id.v_status_bar).visibility = View.GONE
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * The QR code comes from a scanner app answering the ZXing scan intent; its text is handed to
     * ScanResultCallback as the result's data.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val text = result.data?.getStringExtra("SCAN_RESULT")
        // Success needs both RESULT_OK and a non-null SCAN_RESULT. The text is wrapped as an
        // Intent's data Uri so the callback reads it back through intent.data. The launcher is a
        // property initializer because registerForActivityResult has to run before the fragment is
        // created.
        ScanResultCallback(this).onScanResult(
            result.resultCode == Activity.RESULT_OK && text != null,
            text?.let { Intent().setData(Uri.parse(it)) }
        )
    }

    inner class Event {
        fun back() {
            requireActivity().onBackPressed()
        }

        fun scan() {
            try {
                // Limits the scanner to QR codes. If no installed app answers this action, launch
                // throws ActivityNotFoundException and a toast is shown instead.
                scanLauncher.launch(Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", "QR_CODE_MODE"))
            } catch (e: ActivityNotFoundException) {
                ShowToast.show("未找到扫码应用")
            }
        }
    }

    // 开关切换
    inner class SwitchEvent: DXIBSwitchChangeEventHandler() {
        override fun b(os: Array<Any?>?, context: DXRuntimeContext?) {

        }

        /**
         * Only a JSONObject first argument is handled. The switchOn value flips as a string:
         * "true" becomes "false", and anything else, such as "false" or "1", becomes "true". The
         * object is changed in place and the whole template is rendered again from templateData.
         */
        override fun a(event: DXEvent?, os: Array<Any?>?, context: DXRuntimeContext?) {
            val any = os?.get(0)
            if (any is JSONObject){
                if (any.containsKey("switchOn")){
                    any.put("switchOn", if("true" == any.getString("switchOn")) "false" else "true")
                }

                renderTemplate(templateItem!!, templateData!!)
            }
        }
    }

    // tap事件
    class TapEvent: DXAbsEventHandler() {
        override fun b(os: Array<Any?>?, context: DXRuntimeContext?) {
        }

        /**
         * As a nested class rather than an inner one, it holds no reference to the fragment and
         * only logs.
         */
        override fun a(event: DXEvent?, os: Array<Any?>?, context: DXRuntimeContext?) {
            MPLogger.debug("===DXPreviewFragment",os.toString())
        }
    }

    /**
     * Writes the new selection into selectedTitle of templateData, but only when that key already
     * exists, and then renders again.
     */
    inner class SegmentValue: DXIbValueChangeEventHandler(){
        override fun a(event: DXEvent?, os: Array<Any?>?, context: DXRuntimeContext?) {
            MPLogger.debug("===DXPreviewFragment",os.toString())
            // A message-center event supplies the value from the event. A non-empty argument array
            // then overwrites it with the first argument, so both paths can run and render twice
            // for one event.
            if (event is DXMsgCenterEvent){
                templateData?.let {
                    if (it.containsKey("selectedTitle")){
                        it.put("selectedTitle", event.c)
                    }
                }
                renderTemplate(templateItem!!, templateData!!)
            }
            if (os?.isNotEmpty() == true){
                templateData?.let {
                    if (it.containsKey("selectedTitle")){
                        it.put("selectedTitle", os[0])
                    }
                }
                renderTemplate(templateItem!!, templateData!!)
            }
        }
    }

    // 埋点事件
    inner class IBTrackerEvent: DXIbTrackerEventHandler(){

        override fun a(event: DXEvent?, os: Array<Any?>?, context: DXRuntimeContext?) {
            // At least two arguments are needed, because the first two become the tracking names.
            if (os.isNullOrEmpty() || os.size < 2){
                return
            }

            // An optional third argument picks the call. A String is JSON-encoded into a params
            // pair, so abc becomes the quoted text "abc". A HashMap goes to trackEvent as its map.
            // Any other type, or no third argument, falls through to a plain two-name trackPairs.
            val extNotNull = if (os.size > 2) os[2] else null

            extNotNull?.let {
                if (it is String){
                    TrackerP.trackPairs(os[0].toString(), os[1].toString(), kotlin.Pair("params", JSON.toJSONString(it)))
                    return
                }
                if (it is HashMap<*, *>){
                    TrackerP.trackEvent(os[0].toString(), os[1].toString(), it as HashMap<String,String>)
                    return
                }
            }
            TrackerP.trackPairs(os[0].toString(), os[1].toString())
        }
    }

    // 跳转
    inner class IBRouterEvent: DXAbsEventHandler(){
        override fun a(event: DXEvent?, os: Array<Any?>?, context: DXRuntimeContext?) {
            MPLogger.debug("===DXPreviewFragment","IBRouterEvent ${JSON.toJSONString(os)}")
            // runCatching turns any failure into a debug log, including requireActivity throwing
            // once the fragment is detached. Only the first argument is used, as the route given
            // to IBRouter.
            runCatching {

                os?.let {
                    if (it.isNotEmpty()){
                        IBRouter.route(requireActivity(), it[0].toString(), null)
                    }
                }
            }.onFailure {
                MPLogger.debug("===DXPreviewFragment",it.localizedMessage)
            }

        }
    }


}
