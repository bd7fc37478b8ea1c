/*
 * Toggles one TodayAdapter row in or out of the shared selectedMedia list on tap, and allows at
 * most nine items. After each tap, each selected item's checkNum is renumbered from 1 in selection
 * order. Each row still selected is then notified with payload 1. The deselected row is notified
 * on its own before removal, because the later loop no longer sees it.
 */
package app.camera.ui.today

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.adapter.TodayAdapter
import com.mpaas.mas.adapter.api.MPLogger
import common.utils.ViewBindingAdapters

class TodayItemClickListener(val todayAdapter: TodayAdapter, val pos: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        val startTime = System.currentTimeMillis()
        // Taps on this view within 100 ms of the last one are ignored.
        if(ViewBindingAdapters.isFastClick(v, 100L)) return
        val list = todayAdapter.items ?: return
        val item = list.getOrNull(pos) ?: return
        val selectedMedia = todayAdapter.cameraBottomViewModel.selectedMedia
        val contains = selectedMedia.contains(item)

        if(contains) {
            item.checkNum = 0
            todayAdapter.notifyItemChanged(pos, 1)
            selectedMedia.remove(item)
        }else{
            // At nine items, a tenth tap adds nothing and shows a limit toast.
            if(selectedMedia.size < 9){
                selectedMedia.add(item)
            }else {
                ViewBindingAdapters.toast(v, "最多可选9张图片")
            }
        }

        // Selecting A, B, C and then removing A gives B checkNum 1 and C checkNum 2.
        selectedMedia.forEachIndexed { index, model -> model?.checkNum = index + 1 }
        list.forEachIndexed { pos, model -> if (selectedMedia.contains(model)) {
            todayAdapter.notifyItemChanged(pos, 1)
        } }

        MPLogger.debug("todayAdapter", "time ${System.currentTimeMillis() - startTime}")

    }
}
