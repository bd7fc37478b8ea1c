/*
 * Toggles the preview ratio on any non-null emission, true or false. It steps to the next of the
 * first two PreviewRatio values, posts it, stores the index and rebinds the camera use cases.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CameraStatusLocalDataSource
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel
import com.alibaba.ib.camera.mark.core.model.repo.localdata.PreviewRatio

class PreviewRatioObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val bool = any as Boolean?
        bool ?: return
        val event = fragment.event
        val topViewModel: CameraTopViewModel = event.fragment.cameraTopViewModel
        val ratios = PreviewRatio.values()
        val ratio = topViewModel.previewRatio.value
        // A missing ratio counts as ordinal 0, so the next index is 1; ordinal 1 becomes 2 % 2 =
        // 0.
        var index = ratio?.ordinal ?: 0
        index++
        // cycles between the first two ratios only
        val nextIndex = index % 2
        // postValue delivers later on the main thread, so the index is written locally right away
        // rather than read back from the LiveData.
        topViewModel.previewRatio.postValue(ratios[nextIndex])
        CameraStatusLocalDataSource.getInstance().putInt("keyPreviewRatio", nextIndex)
        event.fragment.bindCameraCases()
    }
}
