/*
 * Click handler that restarts locating through the camera fragment's top view model and leaves the
 * refresh window open.
 */
package app.camera.watermark.listener

import android.view.View
import com.alibaba.ib.camera.mark.biz.camera.ui.window.RefreshLocationWindow

/**
 * 刷新位置
 */
class RefreshLocationClickListener(private val window: RefreshLocationWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        window.cameraFragment.cameraTopViewModel.startLocating()
    }
}
