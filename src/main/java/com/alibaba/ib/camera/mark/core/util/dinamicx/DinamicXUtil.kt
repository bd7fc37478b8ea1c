/*
 * Keeps one DinamicXEngine per name and bizType, carrying the app's own widget nodes and data
 * parsers, and wraps that engine's template download and rendering. Downloads are waited on by one
 * background thread in the order asked, and their callbacks are posted to the main thread.
 * renderTemplateFromJson accepts the {"data": {...}} string that buildWatermarkJson builds as well
 * as a bare object.
 */
package com.alibaba.ib.camera.mark.core.util.dinamicx

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.model.entity.GpsModel
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBArcChartViewWidgetNode
import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBBarChartView2WidgetNode
import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBClockTextViewWidgetNode
import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBFastTextViewWidgetNode
import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBLinearLayoutWidgetNode
import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBScrollerLayoutWidgetNode
import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBSegmentTextViewWidgetNode
import com.alibaba.ib.camera.mark.core.uikit.dx.parser.DXDataParserArrayConcat
import com.alibaba.ib.camera.mark.core.uikit.dx.parser.DXDataParserIbArray
import com.alibaba.ib.camera.mark.core.uikit.dx.parser.DXDataParserIbDictionary
import com.taobao.android.dinamicx.DXEngineConfig
import com.taobao.android.dinamicx.DinamicXEngine
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import java.text.SimpleDateFormat
import java.util.concurrent.Executors

/**
 * DinamicX 引擎的创建、模板下载与渲染
 */
object DinamicXUtil {
    /**
     * Guarded by synchronized in getEngine. Engines are never removed from it here.
     */
    private val engines = HashMap<String, DinamicXEngine>()
    /**
     * A single thread, so one slow wait holds back the callbacks of the downloads asked for after
     * it.
     */
    private val downloader = Executors.newSingleThreadExecutor()

    /**
     * One engine per name and bizType, created with the app's widget nodes and data parsers.
     */
    @JvmStatic
    fun getEngine(name: String, bizType: String?): DinamicXEngine? = synchronized(engines) {
        // The key takes bizType as it is. So ("main", null) keys "main|null" and gets the
        // "homepage" config, yet ("main", "homepage") makes a second engine.
        engines.getOrPut("$name|$bizType") {
            DinamicXEngine(DXEngineConfig(bizType ?: "homepage")).apply {
                registerWidget("IBFastTextView", DXIBFastTextViewWidgetNode())
                registerWidget("IBClockTextView", DXIBClockTextViewWidgetNode())
                registerWidget("IBLinearLayout", DXIBLinearLayoutWidgetNode())
                registerWidget("IBScrollerLayout", DXIBScrollerLayoutWidgetNode())
                registerWidget("IBBarChartView2", DXIBBarChartView2WidgetNode())
                registerWidget("IBArcChartView", DXIBArcChartViewWidgetNode())
                registerWidget("IBSegmentTextView", DXIBSegmentTextViewWidgetNode())
                registerDataParser("ibArrayConcat", DXDataParserArrayConcat())
                registerDataParser("ibArray", DXDataParserIbArray())
                registerDataParser("ibDictionary", DXDataParserIbDictionary())
            }
        }
    }

    /**
     * The engine downloads, off the main thread, the items it does not hold yet; onDone then runs
     * on the main thread whatever the outcome, told whether the download brought one of them
     * (false when all were held or nothing came).
     */
    @JvmStatic
    fun downloadTemplates(engine: DinamicXEngine?, items: List<DXTemplateItem>, onDone: ((came: Boolean) -> Unit)?) {
        if (engine == null) return
        // An item counts as held when d gives a non-null result whose isPreset is false. A null
        // result counts as missing.
        val held = { item: DXTemplateItem -> engine.d(item)?.isPreset == false }
        val missing = items.filterNot(held)
        // c is only called when something is missing.
        val download = if (missing.isEmpty()) null else engine.c(missing)
        downloader.execute {
            // A failed or interrupted wait is swallowed, so onDone still runs. Example: items A
            // and B with A held leave missing as [B]; if B is held after the wait, came is true.
            // With nothing missing, came is false.
            runCatching { download?.get() }
            val came = missing.any(held)
            onDone?.let { Handler(Looper.getMainLooper()).post { it(came) } }
        }
    }

    /**
     * The template rendered with the data, or null when the engine lacks the template or the
     * render fails.
     */
    @JvmStatic
    fun renderTemplate(engine: DinamicXEngine?, context: Context, item: DXTemplateItem, data: JSONObject?): View? {
        // Null when the engine is null or when b or its a gives null. The view is returned only
        // when m reports no error.
        val root = engine?.b(context, item)?.a ?: return null
        return if (engine.m(root, data).hasError()) null else root
    }

    @JvmStatic
    fun renderTemplateFromJson(engine: DinamicXEngine?, context: Context, item: DXTemplateItem, json: String): View? {
        // A parse that gives null ends with null. A "data" object inside is used when present;
        // otherwise the whole object is.
        val data = JSON.parseObject(json) ?: return null
        return renderTemplate(engine, context, item, data.getJSONObject("data") ?: data)
    }

    /**
     * The watermark's data: the current time and the position from gps, as {"data": {...}}.
     */
    @JvmStatic
    fun buildWatermarkJson(autoLocation: Boolean, showTime: Boolean, gps: GpsModel?): String {
        val date = JSONObject()
        // The pattern uses the default locale and time zone.
        date["text"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(TimeService.instance.currentTime())
        date["autoTime"] = showTime.toString()
        val position = JSONObject()
        // A null gps leaves every position field as an empty string. The two flags go in as the
        // strings "true" or "false".
        position["province"] = gps?.aoiName ?: ""
        position["city"] = gps?.city ?: ""
        position["district"] = gps?.district ?: ""
        position["street"] = gps?.street ?: ""
        position["streetNum"] = gps?.streetNum ?: ""
        position["poi"] = gps?.poiName ?: ""
        position["autoLocation"] = autoLocation.toString()
        val data = JSONObject()
        data["date"] = date
        data["position"] = position
        // The result reads {"data":{"date":{...},"position":{...}}}.
        return JSONObject(mapOf<String, Any>("data" to data)).toJSONString()
    }
}
