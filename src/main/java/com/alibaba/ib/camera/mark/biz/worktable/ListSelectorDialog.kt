/*
 * Bottom-anchored dialog that lists FilterModel items, lets the user pick one, then slides away.
 * Arguments carry the list and an optional window height. onViewCreated reads them before onStart
 * runs, so onStart can size the window from that height or from the screen. onViewCreated also
 * plays the enter animations and attaches the adapter. The adapter's tap handler keeps one item
 * checked, reports it through callBack and closes the dialog. dismiss plays the reverse animations
 * and removes the dialog 200 ms later.
 */
package com.alibaba.ib.camera.mark.biz.worktable

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.FilterAdapter
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView

class ListSelectorDialog : BaseDialog(R.layout.dialog_list_selector) {

    /**
     * Nullable and replaced by the argument list when one is given; onViewCreated resets it to an
     * empty list if it is null, so the tap handler's !! uses hold.
     */
    private var models: ArrayList<FilterModel>? = ArrayList<FilterModel>()
    /**
     * Zero means onStart computes the height from the screen. The value is also the exit slide
     * distance, so with 0 the list animates from 0 to 0 and does not move.
     */
    private var dialogHeight: Int = 0
    private var adapter: FilterAdapter? = null

    /**
     * filtersChanged is called with the tapped item, skipped when that item's id is null; dismiss
     * when the dialog closes.
     */
    interface DialogSelectCallBack {
        fun filtersChanged(selectFilter: FilterModel)

        fun dismiss()
    }

    var callBack: DialogSelectCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppDialogTheme)
    }

    override fun dismiss() {
        // The callback fires at the start of the exit animation, about 200 ms before the window is
        // actually removed.
        callBack?.dismiss()
        val translationOut =
            ObjectAnimator.ofFloat(
                view?.findViewById<View>(R.id.rv_dls_content),
                "translationY",
                0f,
                -dialogHeight.toFloat()
            )
        // Matches the 200 ms postDelayed below, so the removal waits for both animations.
        translationOut.duration = 200
        translationOut.start()
        val translationOut2 = ObjectAnimator.ofFloat(
            view?.findViewById<View>(R.id.v_dls_end),
            "alpha",
            0.25f,
            0f
        )
        translationOut2.duration = 200
        translationOut2.start()
        // Let the exit animations finish before the dialog is removed
        Handler(Looper.getMainLooper()).postDelayed({
            super.dismiss()
        }, 200)
    }

    @Suppress("DEPRECATION", "Filename")
    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.BOTTOM // 底部
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // A positive height from the arguments is used as is.
        if (dialogHeight > 0) {
            lp?.height = dialogHeight
        } else if (lp != null) {
            // Real screen height minus a 55dp margin and the status bar
            val point = Point()
            val manager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = manager.defaultDisplay
            display.getRealSize(point)
            // Converts 55dp to pixels, rounded: at density 3.0, 55 × 3 + 0.5 = 165.5 becomes 165.
            val marginPx = (55f * requireContext().resources.displayMetrics.density + 0.5f).toInt()
            // Returns 0 when the platform has no such dimen; the status bar height is then treated
            // as 0. Example: real height 2400 px, margin 165, status bar 72 gives 2163.
            val statusBarId = requireContext().resources.getIdentifier("status_bar_height", "dimen", "android")
            lp.height =
                (point.y - marginPx -
                        (if (statusBarId > 0) {
                            requireContext().resources.getDimensionPixelSize(statusBarId)
                        } else {
                            0
                        }))
        }
        // Writing the attributes back makes the window apply the new gravity and size.
        dialogWindow?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.takeIf { it.containsKey(KEY_PROJECT_LIST) }?.apply {
            val getModels = getSerializable(KEY_PROJECT_LIST)
            // Only an ArrayList is accepted, and it is cast to FilterModel without checking its
            // elements.
            if (getModels != null && getModels is ArrayList<*>) {
                models = getModels as ArrayList<FilterModel>
            }
        }
        if (models == null) {
            models = ArrayList()
        }
        arguments?.takeIf { it.containsKey(KEY_SELECT_POSITION) }?.apply {
            val index = getInt(KEY_SELECT_POSITION, 0)
        }
        arguments?.takeIf { it.containsKey(KEY_DIALOG_HEIGHT) }?.apply {
            // This runs before onStart, so the window sizing sees the value from the arguments.
            dialogHeight = getInt(KEY_DIALOG_HEIGHT, 0)
        }

        val translationInCurrency = ObjectAnimator.ofFloat(
            view?.findViewById<View>(R.id.rv_dls_content),
            "translationY",
            (requireContext().resources.displayMetrics.density * -120f + 0.5f).toInt().toFloat(),
            -0f
        )
        translationInCurrency.duration = 200
        translationInCurrency.start()
        val translationInCurrency2 = ObjectAnimator.ofFloat(
            view?.findViewById<View>(R.id.v_dls_end),
            "alpha",
            0f,
            0.25f
        )
        translationInCurrency2.duration = 200
        translationInCurrency2.start()

        requireView().findViewById<View>(R.id.v_dls_end).setOnClickListener {
            // Calls the overridden dismiss, so the exit animation and callback also run for
            // backdrop taps.
            dismiss()
        }

        // Unchecks every item and checks the tapped one, so at most one is checked. It then
        // refreshes the list and reports the item only if its id is non-null. It always closes the
        // dialog.
        adapter = FilterAdapter(models) { _, _, pos ->
            models!!.forEach {
                it.checked = false
            }
            models!![pos].checked = true
            adapter?.notifyDataSetChanged()
            callBack?.apply {
                models!![pos].id?.let { filtersChanged(models!![pos]) }
            }
            dismiss()
        }
        view.findViewById<MaxHeightRecyclerView>(R.id.rv_dls_content).adapter = adapter
    }

    companion object {

        private const val KEY_PROJECT_LIST = "PROJECT_LIST"
        private const val KEY_SELECT_POSITION = "SELECT_POSITION"
        private const val KEY_DIALOG_HEIGHT = "DIALOG_HEIGHT"
    }
}
