/*
 * Runs the video encoder's output loop on its own thread. run starts the codec and then keeps
 * dequeuing output until stopped is set. On a format change it adds the video track; if the audio
 * track index is already set, it starts the muxer, raises muxerStarted and tells the listener 1.
 * Data buffers are written with timestamps shifted so the first one starts at zero. After the loop
 * the codec is stopped and released and the listener is told 2.
 */
package com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec

import android.media.MediaCodec
import android.media.MediaMuxer
import android.os.SystemClock
import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.MediaCodecConstant
import com.mpaas.mas.adapter.api.MPLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The video side of AudioCodecThread: drains the surface-fed video encoder into the muxer's video
 * track, starting the muxer if the audio track is already there, until stopped is set.
 */
class VideoCodecThread(
    var codec: MediaCodec?,
    val bufferInfo: MediaCodec.BufferInfo,
    val muxer: MediaMuxer,
    val listener: MediaMuxerChangeListener
) : Thread() {
    /**
     * Presentation time of the first sample written; 0 means none has been written yet.
     */
    var startTimeUs: Long = 0
    val stopped = AtomicBoolean(false)

    init {
        // Reset when the thread is constructed, so a track index left from an earlier recording
        // does not count as added.
        MediaCodecConstant.videoTrackIndex.set(-1)
    }

    override fun run() {
        super.run()
        codec!!.start()
        while (!stopped.get()) {
            // The timeout is in microseconds: 10_000 is 10 ms, so when no output comes the loop
            // still checks stopped about every 10 ms.
            val index = codec!!.dequeueOutputBuffer(bufferInfo, 10_000)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaCodecConstant.videoTrackIndex.set(muxer.addTrack(codec!!.outputFormat))
                // MediaMuxer.start must come after every track is added, so the muxer is started
                // here only when the audio track is already in.
                if (MediaCodecConstant.audioTrackIndex.get() != -1) {
                    muxer.start()
                    MediaCodecConstant.muxerStarted.set(true)
                    listener.onTrackAdded(1)
                }
            } else if (index >= 0) {
                try {
                    // Codec config data travels in the track format, not as a sample; samples
                    // wait until the muxer runs.
                    while (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 &&
                        !MediaCodecConstant.muxerStarted.get() && !stopped.get()) {
                        // The wait also ends when stopped is set, so stopping does not hang on a
                        // muxer that never starts.
                        SystemClock.sleep(10)
                    }
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 &&
                        bufferInfo.size > 0 && MediaCodecConstant.muxerStarted.get()) {
                        val outputBuffer = codec!!.getOutputBuffer(index)!!
                        outputBuffer.position(bufferInfo.offset)
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                        // For example, a first sample at 5,000,000 µs is written as 0, and the
                        // next one at 5,033,333 µs is written as 33,333.
                        if (startTimeUs == 0L) {
                            startTimeUs = bufferInfo.presentationTimeUs
                        }
                        bufferInfo.presentationTimeUs -= startTimeUs
                        muxer.writeSampleData(MediaCodecConstant.videoTrackIndex.get(), outputBuffer, bufferInfo)
                    }
                } catch (e: Exception) {
                    MPLogger.debug("VideoCodecThread.class", "video error:size=${bufferInfo.size}/timeUs=${bufferInfo.presentationTimeUs}")
                }
                // The buffer is released in every case, including skipped config buffers and
                // failed writes, so the encoder keeps getting its output buffers back.
                codec!!.releaseOutputBuffer(index, false)
            }
        }

        codec!!.stop()
        codec!!.release()
        codec = null
        listener.onTrackAdded(2)
    }
}
