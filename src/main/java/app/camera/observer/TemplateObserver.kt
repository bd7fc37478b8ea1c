/*
 * Re-renders the bottom view into the fragment's constraint layout whenever a non-null template
 * item arrives; a null item changes nothing.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.taobao.android.dinamicx.template.download.DXTemplateItem

class TemplateObserver(private val fragment: CameraFragment) : Observer<Any?> {
    override fun onChanged(templateItem: Any?) {
        val frag = fragment
        val item = templateItem as DXTemplateItem?
        if (item != null) {
            frag.cameraBottomViewModel.renderBottomView(frag.constraintLayout)
        }
    }
}
