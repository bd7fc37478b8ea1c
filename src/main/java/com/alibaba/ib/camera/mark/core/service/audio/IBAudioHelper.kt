/*
 * Stops a recorder held in this singleton, either on demand or after a delay posted to the main
 * looper, and reports the outcome as a message paired with a flag. The flag is true whenever a
 * recorder was present, even if stopping threw, and false only when the recorder field was null.
 */
package com.alibaba.ib.camera.mark.core.service.audio

import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.mpaas.mas.adapter.api.MPLogger

object IBAudioHelper {
    val TAG: String = "===${javaClass.name}"
    var mediaRecorder: MediaRecorder? = null
    private var handler: Handler? = Handler(
        Looper.getMainLooper()
    )
    /**
     * Delay in milliseconds before scheduleStop stops recording; 40000 is 40 seconds.
     */
    var lengthOfTime = 40000
    var filePath = ""

    /**
     * 延时停止录音
     */
    fun scheduleStop() {
        handler?.postDelayed({ stopRecording() }, lengthOfTime.toLong())
    }

    /**
     * 停止录音
     */
    fun stopRecording(): Pair<String, Boolean> {
        // Drops every pending callback on this handler, so a scheduled stop cannot fire again
        // after a manual one.
        handler?.removeCallbacksAndMessages(null)
        if (mediaRecorder != null) {
            return try {
                //停止录音
                mediaRecorder?.stop()
                mediaRecorder?.release()
                mediaRecorder = null
                "success" to true
            } catch (e: Exception) {
                // After a failed stop, reset returns the recorder to its idle state before release
                // frees it.
                mediaRecorder?.reset()
                mediaRecorder?.release()
                mediaRecorder = null
                MPLogger.info(TAG, "停止录音出现问题 " + e.localizedMessage)
                "mediaRecorder stop error:" + e.localizedMessage to true
            }
        } else {
            return "mediaRecorder is null!" to false
        }
    }
}
