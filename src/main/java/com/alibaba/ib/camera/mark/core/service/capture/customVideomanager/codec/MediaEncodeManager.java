package com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGLContext;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.MediaCodecConstant;
import com.mpaas.mas.adapter.api.MPLogger;

/**
 * One watermark recording: the video and audio encoders, the muxer that writes the file behind the
 * video's content Uri, and the threads around them. The EGL thread draws the camera texture and the
 * watermark (the render) into the video encoder's input surface; the two codec threads drain the
 * encoders into the muxer, which starts once both tracks are added.
 */
public class MediaEncodeManager {
    private static final String TAG = "MediaEncodeManager";

    public final VideoEncodeRender render;
    public MediaCodec videoCodec;
    public MediaCodec audioCodec;
    public MediaMuxer muxerManager;
    public ParcelFileDescriptor fileDescriptor;
    // The video encoder's input; null when the encoders could not be set up
    public Surface inputSurface;
    public int width;
    public int height;

    public EglRenderThread eglRenderThread;
    public VideoCodecThread videoEncodeThread;
    public AudioCodecThread audioEncodeThread;

    public MediaEncodeManager(VideoEncodeRender render) {
        this.render = render;
    }

    /**
     * Sets up the muxer on uri (outputFormat a MediaMuxer.OutputFormat) and both encoders. On any
     * failure, or with no uri, everything is released again and inputSurface stays null.
     */
    public void initMediaCodec(Uri uri, int outputFormat, String audioMime, int sampleRate, int channelCount,
                               int bitAudio, String videoMime, int width, int height) {
        this.width = width;
        this.height = height;
        if (uri == null) {
            MPLogger.debug(TAG, "initMediaCodec: no output uri");
            return;
        }
        try {
            fileDescriptor = render.getContext().getContentResolver().openFileDescriptor(uri, "rw");
            muxerManager = new MediaMuxer(fileDescriptor.getFileDescriptor(), outputFormat);
            MediaCodecConstant.muxerStarted.set(false);

            MediaFormat audioFormat = MediaFormat.createAudioFormat(audioMime, sampleRate, channelCount);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // PCM rate divided by 8, e.g. 44100 Hz, 2 channels, 16 bits give 176400 bit/s
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, sampleRate * channelCount * bitAudio / 8);
            audioCodec = MediaCodec.createEncoderByType(audioMime);
            audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            MediaFormat videoFormat = MediaFormat.createVideoFormat(videoMime, width, height);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoCodec = MediaCodec.createEncoderByType(videoMime);
            videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = videoCodec.createInputSurface();
        } catch (Exception e) {
            MPLogger.debug(TAG, "initMediaCodec: " + e.getLocalizedMessage());
            if (videoCodec != null) {
                videoCodec.release();
                videoCodec = null;
            }
            if (audioCodec != null) {
                audioCodec.release();
                audioCodec = null;
            }
            release();
            inputSurface = null;
        }
    }

    /**
     * Creates the three threads (not started). The render gets a fresh surface, so it is set up
     * again on the EGL thread's first pass. Does nothing when initMediaCodec failed.
     */
    public void initThread(MediaMuxerChangeListener listener, EGLContext eglContext, int renderMode) {
        if (inputSurface == null) {
            return;
        }
        MediaCodecConstant.surfaceCreated.set(true);
        MediaCodecConstant.surfaceChanged.set(true);
        eglRenderThread = new EglRenderThread(inputSurface, eglContext, render, renderMode, width, height);
        videoEncodeThread = new VideoCodecThread(videoCodec, new MediaCodec.BufferInfo(), muxerManager, listener);
        audioEncodeThread = new AudioCodecThread(audioCodec, new MediaCodec.BufferInfo(), muxerManager, listener);
    }

    /**
     * Frees what the recording holds once its threads have ended (they release their codecs): the
     * input surface, the muxer and the file.
     */
    public void release() {
        if (inputSurface != null) {
            inputSurface.release();
        }
        if (muxerManager != null) {
            try {
                muxerManager.release();
            } catch (Exception e) {
                MPLogger.debug(TAG, "release muxer: " + e.getLocalizedMessage());
            }
            muxerManager = null;
        }
        MediaCodecConstant.muxerStarted.set(false);
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (Exception e) {
                MPLogger.debug(TAG, "close file: " + e.getLocalizedMessage());
            }
            fileDescriptor = null;
        }
    }
}
