/*
 * Any change of the observed value, whatever it holds, redraws the camera fragment's bottom view
 * into its constraint layout.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment

/**
 * 拍照/视频分段切换后重新渲染底部栏，使分段与当前模式一致。
 */
class CameraTabObserver(private val fragment: CameraFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.cameraBottomViewModel.renderBottomView(fragment.constraintLayout)
    }
}
