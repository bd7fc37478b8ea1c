package common.extensions

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.util.dinamicx.DinamicXUtil
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * The bitmap of a layout the page describes: the DinamicX template {name, version, url} rendered
 * with its "data" at "width" pixels (the screen width when absent), as tall as it lays out. Null
 * without a context, or when the template cannot be had or rendered.
 */
suspend fun loadLayoutBitmap(context: Context?, params: JSONObject): Bitmap? {
    if (context == null) return null
    val item = DXTemplateItem().apply {
        name = params.getString("name")
        version = params.getString("version")?.toLongOrNull() ?: 1
        templateUrl = params.getString("url")
    }
    val engine = DinamicXUtil.getEngine("layoutBitmap", null) ?: return null
    // The template is fetched first; the render waits for the download, whatever its outcome.
    suspendCancellableCoroutine { cont ->
        DinamicXUtil.downloadTemplates(engine, listOf(item)) { cont.resume(Unit) }
    }
    return withContext(Dispatchers.Main) {
        val view = DinamicXUtil.renderTemplate(engine, context, item, params.getJSONObject("data"))
            ?: return@withContext null
        val width = params.getInteger("width") ?: context.resources.displayMetrics.widthPixels
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        if (view.measuredHeight > 0) view.drawToBitmap() else null
    }
}
