/*
 * Wraps a native speech recognizer, loaded once per class loader, behind a Java object that owns
 * one native handle. Each public call is synchronized, runs CheckHandle to confirm the library
 * loaded and a handle exists, then forwards to the matching native function with that handle and
 * returns its status code. The native side calls back into the private underscore methods, which
 * pass events, audio state, sound level and audio requests to the callback given to initialize.
 * After release the handle is zero, so the next call creates a fresh one.
 */
package com.alibaba.idst.nui;

import android.util.Log;

public class NuiSpeechRecognizer {
    private static final String TAG = "SpeechRecognizer_JAVA";

    /**
     * Set only when loadLibrary succeeds; while false every public method returns -9999 and no
     * handle is ever created.
     */
    private static boolean soLoadedInThisClassLoader = false;
    static {
        Log.i(TAG, "load library speechrecognizer");
        try {
            // Catching Throwable also covers UnsatisfiedLinkError, so the class still loads when
            // the library is missing and callers see -9999 instead.
            System.loadLibrary("speech_recognizer_jni");
            soLoadedInThisClassLoader = true;
            Log.i(TAG, "load library succeeded");
        } catch (Throwable e) {
            Log.e(TAG, "load library failed, " + e);
        }
        Log.i(TAG, "load library speechrecognizer done");
    }
    /**
     * Set by initialize; each callback copies it into a local first so the null check and the call
     * use the same reference.
     */
    private INativeSpeechRecognizerCallback mCallback = null;
    private boolean mInit = false;

    //handle
    private long speech_recognizer_handle = 0;

    /**
     * The handle is created here only if the library loaded; otherwise it stays zero until a later
     * CheckHandle.
     */
    public NuiSpeechRecognizer() {
        //get a new handle
        if (!soLoadedInThisClassLoader) {
            Log.e(TAG, "library is not loaded");
        } else {
            speech_recognizer_handle = native_get_new_speech_recognizer();
            Log.i(TAG, "speech_recognizer_handle = " + speech_recognizer_handle);
        }
    }

    /**
     * Returns 0 when ready and creates a handle lazily when it is zero; the value returned by the
     * native creator is not checked.
     */
    synchronized private int CheckHandle() {
        if (!soLoadedInThisClassLoader) {
            Log.e(TAG, "library is not loaded");
            return -9999;
        } else if (0 == speech_recognizer_handle) {
            speech_recognizer_handle = native_get_new_speech_recognizer();
        }
        return 0;
    }

    synchronized public int initialize(INativeSpeechRecognizerCallback callback, String resPath,
                                       Constants.LogLevel logLevel, boolean saveLog) {
        // Stored before the handle check, so the callback is kept even when -9999 is returned.
        mCallback = callback;
        int tmp = CheckHandle();
        if (0 != tmp) {
            return tmp;
        }
        int nReturnValue = native_speech_recognizer_init(speech_recognizer_handle, resPath,
                                                         Constants.LogLevel.toInt(logLevel), saveLog);
        return nReturnValue;
    }

    synchronized public int setParams(String params) {
        int tmp = CheckHandle();
        if (0 != tmp) {
            return tmp;
        }
        int nReturnValue = native_speech_recognizer_set_params(speech_recognizer_handle, params);
        return nReturnValue;
    }

    synchronized public int start(String jsonStr) {
        int tmp = CheckHandle();
        if (0 != tmp) {
            return tmp;
        }
        int nReturnValue = native_speech_recognizer_start(speech_recognizer_handle, jsonStr);
        return nReturnValue;
    }

    synchronized public int updateAudio(byte[] audioData, int dataSize) {
        int tmp = CheckHandle();
        if (0 != tmp) {
            return tmp;
        }
        int nReturnValue =
            native_speech_recognizer_update_audio(speech_recognizer_handle, audioData, dataSize);
        return nReturnValue;
    }

    synchronized public int stop() {
        int tmp = CheckHandle();
        if (0 != tmp) {
            return tmp;
        }
        int nReturnValue = native_speech_recognizer_stop(speech_recognizer_handle);
        return nReturnValue;
    }

    synchronized public int cancel() {
        int tmp = CheckHandle();
        if (0 != tmp) {
            return tmp;
        }
        int nReturnValue = native_speech_recognizer_cancel(speech_recognizer_handle);
        return nReturnValue;
    }

    /**
     * Because CheckHandle runs first, calling this with the handle already zero creates a new
     * native handle and then releases it.
     */
    synchronized public int release() {
        int tmp = CheckHandle();
        if (0 != tmp) {
            return tmp;
        }
        native_speech_recognizer_release(speech_recognizer_handle);
        // Zeroing the handle makes later native events tagged with the old handle fail the handle
        // checks in the callbacks, and lets the next call create a new one.
        speech_recognizer_handle = 0;
        return 0;
    }

    @Override
    public void finalize() {
        release();
    }

    private void onNuiAudioStateChanged_(int state) {
        Log.i(TAG, "onNuiAudioStateChanged_");
        INativeSpeechRecognizerCallback callback = mCallback;
        if (null != callback) {
            // The native state is used as an ordinal into AudioState, so native codes must follow
            // that enum's declaration order.
            callback.onNuiAudioStateChanged(Constants.AudioState.values()[state]);
        }
    }

    private void onNuiRMSChanged_(float val) {
        INativeSpeechRecognizerCallback callback = mCallback;
        if (null != callback) {
            callback.onNuiAudioRMSChanged(val);
        }
    }

    private void onSpeechRecognizerEventCallback_(long handle, int event, byte[] result_msg,
                                                  int state_code) {
        // Events for any handle other than the current one are logged and dropped.
        if (handle != speech_recognizer_handle) {
            Log.i(TAG, "recognizer event callback handle " + handle + " current obj handle " +
                       speech_recognizer_handle);
            return;
        }
        Log.i(TAG, "event = " + event + " result = " + result_msg + " errcode = " + state_code);

        INativeSpeechRecognizerCallback callback = mCallback;
        if (null != callback) {
            callback.onSpeechRecognizerEventCallback(
                SpeechRecognizerEvent.values()[event], new String(result_msg), state_code);
        }
    }

    private void onEventTrackerCallback_(long handle, byte[] result) {
        if (handle != speech_recognizer_handle) {
            Log.i(TAG, "event track callback handle " + handle + " current obj handle " +
                       speech_recognizer_handle);
            return;
        }
        Log.i(TAG, "event tracker: " + new String(result));
        INativeSpeechRecognizerCallback callback = mCallback;
        if (null != callback) {
            callback.onSpeechRecognizerEventTrackerCallback(new String(result));
        }
    }

    /**
     * Returns the callback's value, or -1 when no callback is set.
     */
    private int onNuiNeedAudioData_(byte[] audioData, int len) {
        INativeSpeechRecognizerCallback callback = mCallback;
        if (null != callback) {
            return callback.onNuiNeedAudioData(audioData, len);
        } else {
            return -1;
        }
    }

    /**
     * Ordinals 0 to 8 must match the event codes the native layer sends, since they are looked up
     * with values()[event].
     */
    public enum SpeechRecognizerEvent {
        SR_EVENT_VAD_START,
        SR_EVENT_VAD_TIMEOUT,
        SR_EVENT_VAD_END,
        SR_EVENT_SESSION_START,
        SR_EVENT_ASR_PARTIAL_RESULT,
        SR_EVENT_ASR_RESULT,
        SR_EVENT_ASR_ERROR,
        SR_EVENT_ATTR_RESULT,
        SR_EVENT_MIC_ERROR,
    }

    /**
     *
     * native interface define
     *
     */
    private native long native_get_new_speech_recognizer();

    private native int native_speech_recognizer_init(long handle, String resPath, int logLevel,
                                                     boolean saveLog);

    private native int native_speech_recognizer_set_params(long handle, String params);

    private native int native_speech_recognizer_start(long handle, String jsonStr);

    private native int native_speech_recognizer_update_audio(long handle, byte[] audioData,
                                                             int dataSize);

    private native int native_speech_recognizer_stop(long handle);

    private native int native_speech_recognizer_cancel(long handle);

    private native int native_speech_recognizer_release(long handle);

    private native String native_speech_recognizer_get_version();
}
