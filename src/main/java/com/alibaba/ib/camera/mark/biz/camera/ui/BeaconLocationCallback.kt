/*
 * Takes a beacon record, stores it on the watermark view model, and builds its display text and
 * position model. The text goes to the location and beacon live values only while the view model's
 * mode is 2. A null record yields empty text.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel
import com.alibaba.ib.camera.mark.core.network.entity.BeaconPositionModel
import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.mpaas.mas.adapter.api.MPLogger

class BeaconLocationCallback(private val viewModel: WatermarkViewModel) : (BeaconDbBean?) -> Unit {
    override fun invoke(it: BeaconDbBean?) {
        val funcName = "updateBeaconLocation"

        MPLogger.debug("===WatermarkVM", "$funcName() ${it?.id}")

        // Set before the mode check, so the record is kept in every mode.
        viewModel.beaconDb = it

        val beaconInfo = JSON.toJSONString(it)
        val beaconInfoText = if (it == null) "" else {
            // The bean is written to JSON text and parsed back into the object form that
            // formatBeaconLocation accepts.
            val info = JSON.parseObject(beaconInfo)

            viewModel.formatBeaconLocation(info)
        }

        // With a null record, the id and lbsFileId fall back to empty strings, so beaconPosition
        // is replaced on every call.
        viewModel.beaconPosition =
            BeaconPositionModel(beaconInfoText, it?.id ?: "", it?.lbsFileId ?: "")

        // The text is only pushed to the views while the mode is 2
        if (viewModel.mode != 2) return

        viewModel.locationText.postValue(beaconInfoText)
        viewModel.beaconContent.postValue(beaconInfoText)
    }
}
