/*
 * Computes the loudness of a 16-bit little-endian PCM buffer as 10·log10 of the mean squared
 * sample and logs it under the manager's tag; the value is only logged, never returned.
 */
package app.capture.watermark

import android.util.Log
import com.alibaba.ib.camera.mark.core.service.capture.WatermarkVideoManager

class AudioLevelTask(private val audioData: ByteArray, private val sampleCount: Int, private val manager: WatermarkVideoManager) : Runnable {
    override fun run() {
        var db = 0.0
        // A non-positive count gives 0 dB without decoding the buffer.
        if (sampleCount <= 0) {
            db = 0.0
        }
        else {
            val shortCount = audioData.size shr 1
            val array = ShortArray(shortCount)
            for (i in 0 until shortCount) {
                // Low byte comes first, so bytes 0x34, 0x12 give the sample 0x1234.
                array[i] = (0xff and audioData[2 * i].toInt() or (0xff00 and (audioData[2 * i + 1].toInt() shl 8))).toShort()
            }
            var rms_square = 0L
            for (i in array) {
                rms_square += i * i
            }
            val res = rms_square.toDouble()
            val average = res / sampleCount
            db = 10 * Math.log10(average)
        }
        Log.d(manager.tag, "calcDecibelLevel: 分贝值 = $db")
    }
}
