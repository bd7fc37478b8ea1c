/*
 * Drains encoded audio from a MediaCodec on its own thread and writes it into a MediaMuxer that is
 * shared with the video side. Coordination with the video side goes through MediaCodecConstant.
 * This thread records the audio track index, starts the muxer once the video track index is also
 * set, and holds output buffers until the muxer has started. Timestamps are rebased to the first
 * written sample. Setting stopped ends the loop, and the codec is then stopped, released and
 * nulled before the listener is told 2.
 */
package com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec

import android.media.MediaCodec
import android.media.MediaMuxer
import android.os.SystemClock
import android.util.Log

import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.MediaCodecConstant
import com.mpaas.mas.adapter.api.MPLogger

import app.util.text.newBuilderFromString

import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

open class AudioCodecThread(
    var codec: MediaCodec?,
    val bufferInfo: MediaCodec.BufferInfo,
    val muxer: MediaMuxer,
    val listener: MediaMuxerChangeListener
) : Thread() {
    /**
     * Presentation time of the first written buffer; 0 means that no buffer has been written yet.
     */
    var startTimeUs: Long = 0
    val stopped = AtomicBoolean(false)

    init {
        // The index is reset so that a value from an earlier recording is not taken as an audio
        // track that was already added.
        MediaCodecConstant.audioTrackIndex.set(-1)
    }

    override fun run() {
        super.run()
        codec!!.start()
        while (!stopped.get()) {
            codec ?: return
            // A timeout of 0 polls without waiting, so the loop spins while no output is ready.
            var index = codec!!.dequeueOutputBuffer(bufferInfo, 0)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                val newFormat = codec!!.outputFormat
                MediaCodecConstant.audioTrackIndex.set(muxer.addTrack(newFormat))
                // The muxer is started here only if the video track is already added; otherwise
                // this thread leaves it unstarted.
                if (MediaCodecConstant.videoTrackIndex.get() != -1) {
                    muxer.start()
                    MediaCodecConstant.muxerStarted.set(true)
                    listener.onTrackAdded(1)
                }
            } else {
                while (index >= 0) {
                    try {
                        // wait until the muxer has been started before writing this buffer
                        if (!MediaCodecConstant.muxerStarted.get()) {
                            if (stopped.get()) break
                            Log.d("AudioCodecThread.class", "run: 线程延迟")
                            SystemClock.sleep(10)
                            // Continue retries the same index, so the buffer is held until the
                            // muxer starts or a stop is requested.
                            continue
                        }
                        val outputBuffer = codec!!.outputBuffers[index]
                        outputBuffer.position(bufferInfo.offset)
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                        if (startTimeUs == 0L) {
                            startTimeUs = bufferInfo.presentationTimeUs
                        }
                        // Example: if the first buffer is at 5000000 µs, it is written at 0, and a
                        // later buffer at 5020000 µs is written at 20000.
                        bufferInfo.presentationTimeUs -= startTimeUs
                        muxer.writeSampleData(MediaCodecConstant.audioTrackIndex.get(), outputBuffer, bufferInfo)
                        codec!!.releaseOutputBuffer(index, false)
                        index = codec!!.dequeueOutputBuffer(bufferInfo, 0)
                    } catch (e: Exception) {
                        MPLogger.debug(
                            "AudioCodecThread.class",
                            newBuilderFromString("audio error:size=")
                                .append(bufferInfo.size)
                                .append("/offset=")
                                .append(bufferInfo.offset).append("/timeUs=")
                                .append(bufferInfo.presentationTimeUs).toString()
                        )
                        e.printStackTrace()
                        // The buffer is handed back to the codec, with any error ignored, before
                        // the inner loop is left.
                        runCatching { codec?.releaseOutputBuffer(index, false) }
                        break
                    }

                }
            }
        }

        codec!!.stop()
        codec!!.release()
        codec = null
        // The listener gets 2 after the codec is released; it got 1 if this thread started the
        // muxer.
        listener.onTrackAdded(2)
    }
}
