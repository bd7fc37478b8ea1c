/*
 * Scrolling row of item views built from an HAdapter: setAdapter creates one holder per position,
 * puts its view in the single LinearLayout child, and tells the adapter each holder's selected
 * state. currentIndex is the state shared by setAdapter, select and centre. Taps and the end of a
 * drag both go through select, which swaps the selected state, notifies the listener, and scrolls
 * the chosen item to the middle.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.focus.AutoCenterTouchListener
import kotlin.math.abs

/**
 * A horizontal row of items from an HAdapter; when a drag ends, the item nearest the middle is
 * scrolled to the centre and becomes the selected one.
 */
class AutoCenterHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HorizontalScrollView(context, attrs, defStyleAttr) {

    interface HAdapter {
        fun getCount(): Int
        fun getItemView(pos: Int): RecyclerView.ViewHolder
        fun onSelectStateChanged(holder: RecyclerView.ViewHolder, pos: Int, state: Boolean)
    }

    interface OnSelectChangeListener {
        fun onSelectChange(position: Int)
    }

    /**
     * HorizontalScrollView takes one direct child, so every item view goes into this row.
     */
    private val row = LinearLayout(context)
    /**
     * Indexed like adapter positions; cleared and rebuilt on each setAdapter.
     */
    private val holders = ArrayList<RecyclerView.ViewHolder>()
    private var adapter: HAdapter? = null
    private var listener: OnSelectChangeListener? = null
    /**
     * setCurrentIndex only stores the value without any callback or scroll, so it affects the
     * initial state only when called before setAdapter.
     */
    private var currentIndex = 0

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
        setOnTouchListener(AutoCenterTouchListener(this))
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun setOnSelectChangeListener(listener: OnSelectChangeListener?) {
        this.listener = listener
    }

    fun setAdapter(adapter: HAdapter) {
        this.adapter = adapter
        row.removeAllViews()
        holders.clear()
        for (pos in 0 until adapter.getCount()) {
            val holder = adapter.getItemView(pos)
            holders.add(holder)
            row.addView(holder.itemView)
            holder.itemView.setOnClickListener { select(pos) }
            // Each holder is told its state once here, true only at currentIndex; with a count of
            // 0 the row stays empty.
            adapter.onSelectStateChanged(holder, pos, pos == currentIndex)
        }
        // Posted so item left and width come from a layout rather than being zero; with no holder
        // at currentIndex, centre returns without scrolling.
        post { centre(currentIndex, false) }
    }

    /** Scrolls with the touch; on release the item nearest the middle is selected. */
    fun handleTouch(view: View, event: MotionEvent) {
        // The scroll view's own dragging and flinging run first, then the selection is settled.
        onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // Middle in content coordinates, e.g. scrollX 300 and width 1000 give 800.
            val middle = scrollX + width / 2
            // minByOrNull keeps the first of equal distances, so ties go to the lower index; with
            // no holders it gives null and nothing is selected.
            val nearest = holders.indices.minByOrNull { abs(holders[it].itemView.let { v -> v.left + v.width / 2 } - middle) }
            nearest?.let { select(it) }
        }
    }

    private fun select(pos: Int) {
        val adapter = adapter ?: return
        // Picking the current item again skips the callbacks but still recentres it.
        if (pos != currentIndex) {
            // getOrNull because currentIndex may point past the holders after setCurrentIndex.
            holders.getOrNull(currentIndex)?.let { adapter.onSelectStateChanged(it, currentIndex, false) }
            currentIndex = pos
            adapter.onSelectStateChanged(holders[pos], pos, true)
            listener?.onSelectChange(pos)
        }
        centre(pos, true)
    }

    private fun centre(pos: Int, smooth: Boolean) {
        val item = holders.getOrNull(pos)?.itemView ?: return
        // Example: item left 700, width 200 and view width 1000 give x = 700 + 100 - 500 = 300.
        // HorizontalScrollView clamps the target to the scroll range, so items at the ends may
        // stop short of the middle.
        val x = item.left + item.width / 2 - width / 2
        if (smooth) smoothScrollTo(x, 0) else scrollTo(x, 0)
    }
}
