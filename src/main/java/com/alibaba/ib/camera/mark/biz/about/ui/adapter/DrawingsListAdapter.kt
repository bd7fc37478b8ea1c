/*
 * Shows a fixed list of drawings in a RecyclerView, with one row per DrawingModel giving its name,
 * download state and size in megabytes. There is a single view type, and each bound row gets a
 * DrawingUrlClickListener built from its drawing and this adapter. mapToUrlParams builds an
 * encoded query string from a map.
 */
package com.alibaba.ib.camera.mark.biz.about.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.about.listeners.drawing.DrawingUrlClickListener
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.network.entity.DrawingModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class DrawingsListAdapter(private val drawings: List<DrawingModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return DrawingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_drawing, parent, false))
    }

    override fun getItemCount() = drawings.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DrawingViewHolder.
        val drawingViewHolder = holder as DrawingViewHolder
        val drawing = drawings[position]
        drawingViewHolder.drawingNameView.text = drawing.simpleFile?.fileName
        // Status 0 shows "下载中" (downloading); any other value shows "已下载" (downloaded).
        drawingViewHolder.downloadProgressView.text = if (drawing.status == 0) "下载中" else "已下载"
        // Converts bytes to MB with two decimals, e.g. 1572864 → 1.50. The default locale is used,
        // so the decimal separator may be a comma.
        val calcSizeStr = String.format("%.2f", drawing.fileSize.toFloat() / 1024.0 / 1024.0)
        drawingViewHolder.fileSizeView.text = "$calcSizeStr MB"
        // A new listener is made on each bind so it holds the drawing now at this position.
        drawingViewHolder.itemView.setOnClickListener(DrawingUrlClickListener(drawing, this))
    }

    // Joins the entries as URL-encoded key=value pairs
    fun mapToUrlParams(params: Map<String, String>): String {
        // For example, {"a b": "x&y"} gives "a+b=x%26y". An empty map gives "", and pair order
        // follows the map's iteration order.
        return params.entries.joinToString("&") {
            URLEncoder.encode(it.key, StandardCharsets.UTF_8.toString()) + "=" +
                    URLEncoder.encode(it.value, StandardCharsets.UTF_8.toString())
        }
    }

    inner class DrawingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val drawingNameView: TextView = itemView.findViewById(R.id.text_view_drawing_name)
        val downloadProgressView: TextView = itemView.findViewById(R.id.text_view_download_progress)

        val fileSizeView: TextView = itemView.findViewById(R.id.text_view_drawing_file_size)
    }
}
