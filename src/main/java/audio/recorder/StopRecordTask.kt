/*
 * Stops the shared recorder held in IBAudioHelper, then releases it and clears the field so later
 * code sees no active recorder.
 */
package audio.recorder

import com.alibaba.ib.camera.mark.core.service.audio.IBAudioHelper
import com.mpaas.mas.adapter.api.MPLogger

internal object StopRecordTask : Runnable {
    override fun run() {
        var success = true
        var msg = ""
        val recorder = IBAudioHelper.mediaRecorder
        if (recorder != null) {
            try {
                recorder.stop()
                IBAudioHelper.mediaRecorder?.release()
                IBAudioHelper.mediaRecorder = null
                msg = "success"
            } catch (e: Exception) {
                // When stop fails, the recorder is reset before it is released and the field is
                // still cleared, so a failure never leaves a stale recorder behind.
                IBAudioHelper.mediaRecorder?.reset()
                IBAudioHelper.mediaRecorder?.release()
                IBAudioHelper.mediaRecorder = null
                msg = "mediaRecorder stop error:" + e.localizedMessage
                success = true
                MPLogger.info(IBAudioHelper.TAG, "停止录音出现问题 ${e.localizedMessage}")
            }
        } else {
            msg = "mediaRecorder is null!"
            success = false
        }
    }
}
