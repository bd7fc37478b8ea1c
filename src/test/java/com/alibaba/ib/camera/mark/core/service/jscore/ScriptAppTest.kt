/*
 * Installs a script app from its mini-app page and reads back what its onStart stored in the
 * global out object. onEngine runs expressions on the app's engine pool, so they run after the
 * engine's queued work. The test checks kv, md5, app id, env and database calls, then reads the
 * same table through the page's db.query. It then runs a throwing script and checks that it gives
 * null and a log entry, and that the engine keeps its state and keeps running.
 */
package com.alibaba.ib.camera.mark.core.service.jscore

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.jsbridge.H5Page
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** A script app installed from its mini-app page (script.install) and run by IBJavaScriptEngine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class ScriptAppTest {
    /**
     * onStart writes key 'k' of business 'b', then reads it both through the callback and through
     * the return value. It creates and fills table t, then queries it, so each result lands in out
     * under its own name.
     */
    private val script = """
        var out = {};
        app({ onStart: function () {
          ib.kvSet({ key: 'k', bussiness: 'b', value: 'v1' });
          out.kvReturned = ib.kvGet({ key: 'k', bussiness: 'b', success: function (v) { out.kv = v; } });
          out.md5 = ib.md5('abc');
          out.ids = [ib.getAppId(), ib.getAppId({})];
          out.envs = [ib.getEnv(), ib.getEnv({})];
          ib.dbExecute({ sql: 'CREATE TABLE t (name TEXT)' });
          ib.dbExecute({ sql: "INSERT INTO t VALUES ('x')", success: function () { out.inserted = true; } });
          ib.dbQuery({ sql: 'SELECT name FROM t', success: function (rows) { out.rows = rows; } });
        } });
    """

    /** Runs [source] on the script app's own thread after what is queued there, as the engine does. */
    private fun onEngine(appId: String, source: String): Any? {
        // getValue throws if no engine is registered for the id.
        val engine = IBJavaScriptEngine.ibJavaScriptEngineMap.getValue(appId)
        // get() blocks the test thread until the submitted script has returned its value.
        return IBJavaScriptEngine.getQuickJsPool(appId)!!.submit<Any?> { engine.executeScript(source) }.get()
    }

    @Test
    fun installedScriptAppUsesKvMd5AppIdEnvAndItsOwnDatabase_andAScriptErrorIsReported() {
        val page = H5Page.open("20000001")
        val answer = page.call("script.install", mapOf("script" to script))
        assertEquals(true, answer["success"])
        assertTrue(IBJavaScriptEngine.isEngineRunning("20000001"))

        // out is serialised inside the engine and parsed here, so its fields can be checked as
        // JSON.
        val out = JSON.parseObject(onEngine("20000001", "JSON.stringify(out)") as String)
        assertEquals("v1", out["kv"])
        assertEquals("v1", out["kvReturned"])
        // This is the hex MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", out["md5"])
        // called with no argument as with one
        assertEquals(listOf("20000001", "20000001"), out.getJSONArray("ids"))
        assertEquals(listOf("release", "release"), out.getJSONArray("envs"))
        assertEquals(true, out["inserted"])
        assertEquals("x", out.getJSONArray("rows").getJSONObject(0)["name"])
        // the page's own db.query reads the same per-app database
        val rows = page.call("db.query", mapOf("sql" to "SELECT name FROM t")).getJSONObject("data").getJSONArray("sets")
        assertEquals("x", rows.getJSONObject(0)["name"])

        // A throwing script gives null and is logged; the engine keeps running
        assertNull(onEngine("20000001", "out.missing.field"))
        // The failure is logged under the engine's TAG with a message starting "executeScript:".
        assertTrue(ShadowLog.getLogsForTag(IBJavaScriptEngine.TAG).any { it.msg.startsWith("executeScript:") })
        // The value stored during onStart is still readable after the error.
        assertEquals("v1", onEngine("20000001", "ib.kvGet({ key: 'k', bussiness: 'b' })"))
        assertTrue(IBJavaScriptEngine.isEngineRunning("20000001"))
    }
}
