/*
 * Hands a click to the edit handler held by the view model's eventRef, and does nothing while
 * either is null.
 */
package app.camera.setup

import android.view.View

import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel

class WatermarkEventClickListener(private val viewModel: WatermarkViewModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        viewModel.eventRef?.get()?.onWatermarkEditClick()
    }

}
