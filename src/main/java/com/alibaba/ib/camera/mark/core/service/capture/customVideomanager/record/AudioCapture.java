package com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.record;

import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Microphone capture state for a recording: the caller sets up audioRecord and bufferSize, then
 * runs a RecordRunnable on captureThread, which hands each read buffer to captureListener until
 * isStopped is set.
 */
public class AudioCapture {
    public final AtomicBoolean isRecording = new AtomicBoolean(false);
    public final AtomicBoolean isStopped = new AtomicBoolean(true);
    public final AtomicBoolean isDebug = new AtomicBoolean(false);
    public AudioRecord audioRecord;
    public Thread captureThread;
    public int bufferSize;
    public AudioCaptureListener captureListener;

    public interface AudioCaptureListener {
        default void onCaptureListener(byte[] audioSource, int audioReadSize) {
        }
    }

    public class RecordRunnable implements Runnable {
        public RecordRunnable(Object unused) {
        }

        @Override
        public void run() {
            byte[] buffer = new byte[bufferSize];
            while (!isStopped.get()) {
                int read = audioRecord.read(buffer, 0, bufferSize);
                AudioCaptureListener listener = captureListener;
                if (read > 0 && listener != null) listener.onCaptureListener(buffer, read);
            }
        }
    }
}
