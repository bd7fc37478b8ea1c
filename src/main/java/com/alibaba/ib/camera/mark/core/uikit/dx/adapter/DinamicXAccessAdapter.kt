/*
 * RecyclerView adapter that renders a JSONArray of sections through a DinamicXEngine, each section
 * naming a template by name, version and url and carrying a "data" object. mapSections gives each
 * position a view type: sections resolving to the same template share one positive type, and
 * unresolved ones get -1 and show an empty View. updateSections replaces the sections, maps them,
 * refreshes, and starts a template download whose successful callback maps and refreshes again, so
 * positions that were -1 can gain real types. onCreateViewHolder builds a view per type from
 * typeTemplates, and onBindViewHolder feeds the section's "data" into it.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONArray
import com.alibaba.ib.camera.mark.core.util.dinamicx.DinamicXUtil
import com.taobao.android.dinamicx.DXResult
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.DinamicXEngine
import com.taobao.android.dinamicx.template.download.DXTemplateItem

/**
 * 模板化适配器
 */
class DinamicXAccessAdapter(mContext: Context, engine: DinamicXEngine) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>(
    ) {

    private var context: Context = mContext
    private var engine: DinamicXEngine = engine
    private val tag = "DxAdapter"

    /**
     * Adapter position to view type, rewritten for each index on every mapSections call.
     */
    private var positionTypes = HashMap<Int, Int>()
    /**
     * Template key from a() to view type. It is never cleared, so a template keeps its type across
     * updates.
     */
    private var templateTypes = HashMap<String, Int>(128)
    /**
     * View type to template item, read by onCreateViewHolder.
     */
    private var typeTemplates = HashMap<Int, DXTemplateItem>(128)
    /**
     * Last assigned type. Starting at 0 means the first type is 1, which never collides with -1.
     */
    private var typeCount = 0

    // 模板化数据: 更新时替换而不是继续添加
    private var sections: JSONArray? = JSONArray()

    /**
     * 更新数据
     */
    fun updateSections(sections: JSONArray) {
        // Contents are copied into the same array instead of replacing the reference.
        this.sections!!.clear()
        this.sections!!.addAll(sections)
        val templateItems = mapSections()
        // 下载所有模板；下载带来模板后未就绪的位置重新取模板
        DinamicXUtil.downloadTemplates(engine, templateItems) { came ->
            if (!came) return@downloadTemplates
            engine.n()
            mapSections()
            notifyDataSetChanged()
        }
        // Refreshes at once so rows appear with the current types before any download completes.
        notifyDataSetChanged()
    }

    /**
     * Gives each section the viewType of its template (-1 while the engine lacks it) and answers
     * the sections' template items.
     */
    private fun mapSections(): ArrayList<DXTemplateItem> {
        val sections = this.sections!!
        val templateItems = ArrayList<DXTemplateItem>()
        for (i in sections.indices) {
            val templateItem = DXTemplateItem()
            // 版本号
            val tObj = sections.getJSONObject(i)
            // A version of "3" gives 3, and a missing version gives 1; a non-numeric value throws
            // from toLong.
            templateItem.b = if (tObj.getString("version") != null) tObj.getString("version").toLong() else 1
            // 模板名称
            templateItem.a = tObj.getString("name")
            // 模板下载地址
            templateItem.c = tObj.getString("url")
            templateItems.add(templateItem)

            val curTemplateItem = templateItem.a()
            // A known key reuses its type without querying the engine.
            if (templateTypes.containsKey(curTemplateItem)) {
                positionTypes[i] = templateTypes[curTemplateItem]!!
            } else {
                // Example: sections [A, B, A], where d returns an item for A and null for B, get
                // types [1, -1, 1], with the third hitting the cache.
                val tempEngineItem = this.engine.d(templateItem)
                Log.i(tag, "availableTemplateItem ->" + (null == tempEngineItem))
                if (tempEngineItem == null) {
                    positionTypes[i] = -1
                } else {
                    val curTempEngineItem = tempEngineItem.a()
                    // The returned item is keyed by its own a(), so it is checked again before a
                    // new type is allocated.
                    if (templateTypes.containsKey(curTempEngineItem)) {
                        positionTypes[i] = templateTypes[curTempEngineItem]!!
                    } else {
                        // 为新模板分配 viewType
                        typeCount++
                        templateTypes[curTempEngineItem] = typeCount
                        typeTemplates[typeCount] = tempEngineItem
                        positionTypes[i] = typeCount
                    }
                }
            }
        }
        return templateItems
    }

    override fun getItemCount(): Int {
        return sections!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions never mapped report -1, the empty-view type.
        return if (null == positionTypes[position]) return -1 else positionTypes[position]!!
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only returns TViewHolder.
        val tViewHolder = holder as TViewHolder
        // Holders of type -1 carry a null template and stay blank.
        if (tViewHolder.templateItem != null) {
            try {
                //数据绑定
                if (tViewHolder.itemView is DXRootView) {
                    engine.m(
                        tViewHolder.itemView as DXRootView,
                        (sections!!.getJSONObject(position))
                            .getJSONObject("data")
                    )
                }
            } catch (e: Throwable) {
                // A bind failure, such as a section without "data", is only logged, and the row
                // keeps its previous content.
                Log.e(tag, "onBindViewHolder " + e.localizedMessage)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        var tViewHolder: TViewHolder
        if (viewType == -1) {
            //没有对应模板的View
            val view = View(context)
            tViewHolder = TViewHolder(view, null)
        } else {
            //创建对应模板的View
            val curTemplateItem = typeTemplates[viewType]
            if (curTemplateItem == null) {
                tViewHolder = TViewHolder(View(context), curTemplateItem!!)
            } else {
                var dxResult: DXResult<DXRootView>? = null
                try {
                    // If view creation throws or yields no view, the holder falls back to an empty
                    // View, keeping the template.
                    dxResult = engine.b(context, curTemplateItem)
                } catch (e: Throwable) {
                    Log.e(tag, "onCreateViewHolder " + e.localizedMessage)
                }
                tViewHolder = if (dxResult == null || dxResult.a == null) {
                    TViewHolder(View(context), curTemplateItem)
                } else {
                    TViewHolder(dxResult.a, curTemplateItem)
                }
            }
        }
        return tViewHolder
    }

    class TViewHolder(itemView: View, dxTemplateItem: DXTemplateItem?) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var templateItem: DXTemplateItem? = dxTemplateItem
    }


}
