/*
 * Logs a surface request's result code together with the request this consumer was created for,
 * through logMpDebug.
 */
package camera.render

import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer
import app.util.text.logMpDebug

class SurfaceResultConsumer(val request: SurfaceRequest) : Consumer<SurfaceRequest.Result> {

    override fun accept(t: SurfaceRequest.Result) {
        val msg = "${t.resultCode} code $request"
        logMpDebug("===CameraFBORender", "tag", msg, "msg", "===CameraFBORender", msg)
    }
}
