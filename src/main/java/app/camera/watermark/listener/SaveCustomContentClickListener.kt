/*
 * Saves the text typed in the custom-content window. It tracks the old and new values, pushes the
 * text into the watermark view model and caches it, then updates the empty flag. It also records
 * the text in a short history of recent remarks and closes the window.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.repository.WatermarkRepository
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.biz.camera.ui.window.EditCustomWindow
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import com.alibaba.ib.camera.mark.core.storage.media.Converter

/**
 * 自定义水印内容保存
 */
class SaveCustomContentClickListener(val window: EditCustomWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackerP.trackCustomPairs("watermark_savecustomcontent_click",
            Pair("oldValue", window.cameraFragment.watermarkViewModel.customContent.value.toString()),
            Pair("newValue", window.binding.etCustom.text.toString()))
        MPLogger.debug("===WatermarkVM", "updateCustomContent(" + window.binding.etCustom.text.toString() + ")")
        window.cameraFragment.watermarkViewModel.customContent.value = window.binding.etCustom.text.toString()
        WatermarkRepository.cacheDataSource.putString(
            "keyCustomContent",
            window.binding.etCustom.text.toString()
        )
        window.cameraFragment.watermarkViewModel.customContentEmpty.value =
            (window.binding.etCustom.text.toString().isEmpty())

        val newValue = window.binding.etCustom.text.toString()
        // Empty text still updates the flag and the cache, but it is never added to the history.
        if(newValue.isNotEmpty()) {
            var itemsHistoryRemark = CacheLocalDataSource.getInstance().getHistoryRemark()
            var itemsRemark = ArrayList<String>()
            // A parse failure, or a result that is not an ArrayList (including null), throws here
            // and leaves the empty list in place.
            try {
                itemsRemark = Converter.moshi.adapter(List::class.java)
                    .fromJson(itemsHistoryRemark) as ArrayList<String>
            } catch (e: Exception) {
                // 解析失败时使用空列表
            }
            // History is kept most recent first with at most five entries. A repeat moves to the
            // front, so [a,b,c,d,e] plus c gives [c,a,b,d,e]. A new value at five entries drops
            // the last one, so the same list plus f gives [f,a,b,c,d].
            if (itemsRemark.contains(window.binding.etCustom.text.toString())) {
                itemsRemark.remove(window.binding.etCustom.text.toString())
            } else if (itemsRemark.size >= 5) {
                itemsRemark.removeAt(itemsRemark.size - 1)
            }
            itemsRemark.add(0, window.binding.etCustom.text.toString())
            itemsHistoryRemark = Converter.moshi.adapter(List::class.java).toJson(itemsRemark)
            CacheLocalDataSource.getInstance().putString("keyHistoryRemark", itemsHistoryRemark)
        }
        window.dismiss()
    }
}
