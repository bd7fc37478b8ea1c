/*
 * Responds to a project change by redrawing the watermark for the current location mode and
 * logging whether the project supports auto positioning. It also refreshes the BLE beacon state
 * and updates the tracking dimensions with the project's id and name.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger

class ProjectObserver(private val fragment: CameraFragment) : Observer<Any?> {
    override fun onChanged(projectModel: Any?) {
        val frag = fragment
        val model = projectModel as ProjectModel?
        val currentLocationMode = frag.cameraTopViewModel.locationMode.value
        // Until a location mode has been set, the watermark is not redrawn; the logging, BLE and
        // tracking steps still run.
        if (currentLocationMode != null) {
            frag.watermarkViewModel.updateWatermark(
                frag.requireContext(),
                frag.contentLayout,
                frag.cameraTopViewModel.hasTeamPermission(),
                currentLocationMode, null
            )
        }
        MPLogger.debug(
            "===CameraFragment", "project.observe(ble->" + (if (model == null) null else if (model.projectOption == null) null else model.projectOption!!.supportAutoPosition) + ")"
        )
        //刷新蓝牙信标状态
        if (model != null) {
            // A missing projectOption counts as no BLE support, while a null project leaves the
            // BLE state untouched.
            frag.cameraTopViewModel.onBLECapabilityChanged(model.projectOption?.supportAutoPosition == true)
        }
        // 设置埋点信息 项目Id
        TrackerP.setDimensions(
            "project_id" to (if (model == null) "" else model.projectId.toString()),
            "project_name" to (model?.projectName ?: "")
        )
    }
}
