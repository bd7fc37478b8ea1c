/*
 * Renders DinamicX templates by name through DinamicXUtil and compares the visible texts of the
 * resulting views. Before each test EnvStore is created and InitDXConfigTask runs, so the engines
 * exist when getEngine is called. The texts helper walks the view tree depth first. The watermark
 * test checks field hiding, the JSON's date format, the root child's elevation and a null result
 * for an unknown template. The workbench test clicks a rendered card and reads the args its
 * handler override recorded.
 */
package com.alibaba.ib.camera.mark.core.util.dinamicx

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitDXConfigTask
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.uikit.dx.handler.DXIbTrackerEventHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.expression.event.DXEvent
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppHost
import java.text.SimpleDateFormat

/** Watermark and workbench templates rendered through DinamicXUtil on the bundled DinamicX assets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class DinamicXUtilTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun initEngine() {
        // the watermark's clock reads the time service, which reads the stored account (EnvStore sets the storage)
        EnvStore.getInstance()
        // Runs the start-up task directly on the test thread under the name "dx".
        InitDXConfigTask("dx", context).run()
    }

    @After fun release() = AppHost.releaseGate()

    /**
     * Unlike AppHost.texts, visibility is checked only on TextViews, and empty strings are kept.
     * The watermark's empty "ext" text therefore shows up as "" in the expected list.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only the name and version 1 are set, so the name alone selects which template renders.
     */
    private fun item(name: String) = DXTemplateItem().apply { this.name = name; version = 1; templateUrl = "" }

    @Test
    fun watermarkShowsProjectAndTimeInTheGivenFormatAndHidesHiddenFields() {
        // "position" is marked hidden "true", so "Gate 3" must be absent. "beacon" is marked
        // "false", so "B2" is shown. The dateFormat string decides how the date is printed.
        val json = """{"data":{"project":{"name":"Bridge A"},"date":{"dateFormat":"yyyy-MM-dd"},
            "position":{"poi":"Gate 3","hidden":"true"},"beacon":{"text":"B2","hidden":"false"},"ext":{"text":""}}}"""
        val engine = DinamicXUtil.getEngine("camera", "homepage")
        val view = DinamicXUtil.renderTemplateFromJson(engine, context, item("ib_watermark_defalut"), json)!!
        // The expected order is the project name, then today's date from TimeService formatted as
        // yyyy-MM-dd, then "B2", then the empty ext text.
        assertEquals(listOf("Bridge A", SimpleDateFormat("yyyy-MM-dd").format(TimeService.instance.currentTime()), "B2", ""), texts(view))
        // the layout node's own view, raised as it sets it
        assertEquals(5f, (view as ViewGroup).getChildAt(0).elevation)
        // A template the engine has neither downloaded nor bundled renders nothing.
        assertNull(DinamicXUtil.renderTemplateFromJson(engine, context, item("ib_watermark_ei"), json))
    }

    @Test
    fun tapOnWorkbenchCardReachesTheRegisteredTrackerHandler() {
        val engine = DinamicXUtil.getEngine("workTable", "homepage")!!
        // Stays null unless the handler override below is reached by the click.
        var got: List<Any?>? = null
        engine.i(2346680385109992608L, object : DXIbTrackerEventHandler() {
            // Keeps the args of the event as a list so the assertion after the click can compare
            // them.
            override fun a(event: DXEvent?, args: Array<Any?>?, ctx: DXRuntimeContext?) {
                got = args?.toList()
            }
        })
        // "title" and "subtitle" become the card's two visible texts. The title is also expected
        // among the tracker args.
        val data = JSONObject().apply { put("title", "Daily check"); put("subtitle", "3 open") }
        val root = DinamicXUtil.renderTemplate(engine, context, item("ib_workbench_card"), data) as ViewGroup
        assertEquals(listOf("Daily check", "3 open"), texts(root))
        root.getChildAt(0).performClick()
        // The handler receives "workbench" and "card_click", followed by the title taken from the
        // bound data.
        assertEquals(listOf("workbench", "card_click", "Daily check"), got)
    }
}
