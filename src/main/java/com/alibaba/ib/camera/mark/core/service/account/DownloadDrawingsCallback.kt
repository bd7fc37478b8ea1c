/*
 * Turns a "drawing" map from the callback parameters into drawing models and queues one .ocf
 * download per unique drawing.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.network.entity.DrawingModel
import com.alibaba.ib.camera.mark.core.service.download.DownloadManager
import com.alibaba.ib.camera.mark.core.service.download.DownloadTask
import com.alipay.mobile.nebula.util.H5FileUtil

class DownloadDrawingsCallback (private val accountProvider: AccountProvider) : (Any?) -> Unit {
   
    override fun invoke(params: Any?) {
        val drawingModels = ArrayList<DrawingModel>()
        // Parameters that are not a map, or lack "drawing", produce no downloads.
        if (params !is Map<*, *>) return
        if (!params.containsKey("drawing")) return

        // The "drawing" value must be a map; any other value, null included, makes this cast
        // throw.
        val drawing = params["drawing"] as Map<*, *>
        drawing.entries.forEach {
            try {
                // Each entry value is re-serialized to JSON and parsed as a DrawingModel; an entry
                // that fails is printed and skipped.
                val parse = JSON.parseObject(
                    JSON.toJSONString(it.value),
                    DrawingModel::class.java
                )
                if (parse != null) {
                    parse.extensionStr = H5FileUtil.getFileExtensionFromUrl(parse.layoutOcfUrl)
                    drawingModels.add(parse)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if(drawingModels.isNotEmpty()) {
            // 根据唯一key去重
            val drawingModels0 = drawingModels.associateBy { it.uniqueKey }.values.toList()

            drawingModels0.forEach { drawingModel ->
                val drawingUrl = drawingModel.layoutOcfUrl ?: return@forEach
                DownloadManager.addDownloadTask(
                    DownloadTask(
                        drawingUrl,
                        "${drawingModel.uniqueKey}.ocf"
                    )
                )
            }
            // Called whenever any model parsed, even if every URL was null.
            DownloadManager.start()
        }
    }
}
