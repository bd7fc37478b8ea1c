/*
 * Wraps a native speech transcriber library in a Java object that holds one native handle. Each
 * public control method is synchronized and first calls CheckHandle, which returns -9999 if the
 * library failed to load and creates a handle if none is held. It then forwards the call to the
 * matching native method. The private callback methods check that an incoming handle matches the
 * current one, then pass events, audio requests and volume changes to the callback stored by
 * initialize.
 */
package com.alibaba.idst.nui;

import android.util.Log;

public class NuiSpeechTranscriber {

    private static final String TAG = "SpeechTranscriber_JAVA";

    private INativeSpeechTranscriberCallback callback;
    private boolean mInit = false;
    private long speech_transcriber_handle = 0;
    /**
     * Set only when loadLibrary succeeds. While it is false, the constructor creates no handle and
     * every public method returns -9999.
     */
    private static boolean soLoadedInThisClassLoader = false;

    static {
        Log.i(TAG, "load library speechtranscriber");
        // Catching Throwable also catches UnsatisfiedLinkError, so a missing library is only
        // logged and the class still loads.
        try {
            System.loadLibrary("speech_transcriber_jni");
            soLoadedInThisClassLoader = true;
            Log.i(TAG, "load library succeeded");
        } catch (Throwable e) {
            Log.e(TAG, "load library failed, " + e);
        }
        Log.i(TAG, "load library speechtranscriber done");
    }

    public enum SpeechTranscriberEvent {
        // 通道建立成功，可以开始录音
        ST_EVENT_SESSION_START,
        // 检测到了语音前端点
        ST_EVENT_SENTENCE_START,
        // 检测到了语音后端点
        ST_EVENT_SENTENCE_END,
        // 得到最终结果
        ST_EVENT_SENTENCE_SEMANTICS,
        // 服务端的音频处理已经完毕
        ST_EVENT_TRANSCRIBER_COMPLETE,
        // 中间结果
        ST_EVENT_PARTIAL_ASR_RESULT,
        // ASR错误
        ST_EVENT_ASR_ERROR,
    };

    /**
     * Returns 0 or -9999. If the handle was zeroed by release, this makes a fresh native instance,
     * so later calls keep working on the new one.
     */
    private synchronized int CheckHandle() {
        if (!soLoadedInThisClassLoader) {
            Log.e(TAG, "library is not loaded");
            return -9999;
        }
        if (speech_transcriber_handle == 0) {
            speech_transcriber_handle = native_get_new_speech_transcriber();
        }

        return 0;
    }

    /**
     * When the library is missing the handle stays 0 and is never created here.
     */
    public NuiSpeechTranscriber() {
        if (!soLoadedInThisClassLoader) {
            Log.e(TAG, "library is not loaded");
            return;
        }

        speech_transcriber_handle = native_get_new_speech_transcriber();
        Log.i(TAG, "speech_transcriber_handle = " + speech_transcriber_handle);
    }

    // volume changed callback
    private void onNuiRMSChanged_(float RMS) {
        if (callback != null) {
            callback.onNuiAudioRMSChanged(RMS);
        }
    }

    private void onNuiAudioStateChanged_(int state) {
        Log.i(TAG, "onNuiAudioStateChanged_");
        if (callback != null) {
            // The state int is used as an ordinal into AudioState.values(), so a value outside
            // that range throws ArrayIndexOutOfBoundsException.
            callback.onNuiAudioStateChanged(Constants.AudioState.values()[state]);
        }
    }

    private void onSpeechTranscriberEventCallback_(long handle, int event, byte[] rstInfo,
            int errCode) {
        // Callbacks tagged with any other handle are logged and dropped. After release sets the
        // handle to 0, callbacks carrying the old handle are dropped too.
        if (handle != speech_transcriber_handle) {
            Log.i(TAG, "transcriber event callback handle " + handle + " current obj handle "
                    + speech_transcriber_handle);
            return;
        }

        // Concatenating rstInfo logs the array reference, not its text.
        Log.i(TAG, "event = " + event + " result = " + rstInfo + " errcode = " + errCode);
        if (callback != null) {
            // The event int is an ordinal into SpeechTranscriberEvent; for example, 1 maps to
            // ST_EVENT_SENTENCE_START. rstInfo is decoded with the platform default charset.
            callback.onSpeechTranscriberEventCallback(SpeechTranscriberEvent.values()[event],
                            new String(rstInfo), errCode);
        }
    }

    private void onEventTrackerCallback_(long handle, byte[] rstInfo) {
        if (handle != speech_transcriber_handle) {
            Log.i(TAG, "event track callback handle " + handle + " current obj handle "
                    + speech_transcriber_handle);
            return;
        }

        Log.i(TAG, "event tracker: " + new String(rstInfo));
        if (callback != null) {
            callback.onSpeechTranscriberEventTrackerCallback(new String(rstInfo));
        }
    }

    /**
     * Returns whatever the callback reports, or -1 when no callback has been set.
     */
    private int onNuiNeedAudioData_(byte[] audioData, int len) {
        if (callback != null) {
            return callback.onNuiNeedAudioData(audioData, len);
        }
        return -1;
    }

    public synchronized int cancel() {
        int result = CheckHandle();
        if (result != 0) {
            return result;
        }
        return native_speech_transcriber_cancel(speech_transcriber_handle);
    }

    public synchronized int release() {
        int result = CheckHandle();
        if (result != 0) {
            return result;
        }
        native_speech_transcriber_release(speech_transcriber_handle);
        // Zeroing the handle makes the callback filters reject later events for the freed
        // instance. It also lets CheckHandle create a new handle on the next call.
        speech_transcriber_handle = 0;
        return 0;
    }

    public synchronized int setParams(String params) {
        int result = CheckHandle();
        if (result != 0) {
            return result;
        }
        return native_speech_transcriber_set_params(speech_transcriber_handle, params);
    }

    public synchronized int start(String params) {
        int result = CheckHandle();
        if (result != 0) {
            return result;
        }
        return native_speech_transcriber_start(speech_transcriber_handle, params);
    }

    public synchronized int initialize(INativeSpeechTranscriberCallback cb, String params,
            Constants.LogLevel level, boolean save_log) {
        // The callback is stored before the handle check, so it is kept even when -9999 is
        // returned.
        callback = cb;
        int result = CheckHandle();
        if (result != 0) {
            return result;
        }

        // The log level enum is converted with LogLevel.toInt and passed in the native parameter
        // named compensate.
        return native_speech_transcriber_init(speech_transcriber_handle, params,
                Constants.LogLevel.toInt(level), save_log);
    }

    public synchronized int stop() {
        int result = CheckHandle();
        if (result != 0) {
            return result;
        }
        return native_speech_transcriber_stop(speech_transcriber_handle);
    }

    public synchronized int updateAudio(byte[] buffer, int len) {
        int result = CheckHandle();
        if (result != 0) {
            return result;
        }
        return native_speech_transcriber_update_audio(speech_transcriber_handle, buffer, len);
    }

    /**
     * Calling release here frees the native instance when the object is collected. If the object
     * was already released, CheckHandle first creates a new handle, which is then freed.
     */
    @Override
    public void finalize() { release(); }

    private native long native_get_new_speech_transcriber();
    private native int native_speech_transcriber_release(long handle);

    private native String native_speech_transcriber_get_version();

    private native int native_speech_transcriber_init(long handle, String inFileName,
            int compensate, boolean save_log);

    private native int native_speech_transcriber_set_params(long handle, String params);

    private native int native_speech_transcriber_start(long handle, String dialog_params);

    private native int native_speech_transcriber_stop(long handle);

    private native int native_speech_transcriber_cancel(long handle);

    private native int native_speech_transcriber_update_audio(long handle, byte[] voice,
            int voice_len);
}
