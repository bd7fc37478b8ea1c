/*
 * Logs a camera surface request's result at debug level, pairing the result code with the surface
 * request held by the bound render binding; it changes no state.
 */
package camera.render

import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.CameraFBORender
import com.mpaas.mas.adapter.api.MPLogger

class SurfaceRequestResultConsumer(val binding: CameraFBORender.SurfaceRequestBind) :
        Consumer<SurfaceRequest.Result> {
    override fun accept(t: SurfaceRequest.Result) {
        val msg = "${t.resultCode} code ${binding.surfaceRequest}"
        MPLogger.debug("===CameraFBORender", msg)
    }
}
