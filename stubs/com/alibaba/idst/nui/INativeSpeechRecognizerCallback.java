// Stands in for the NUI speech SDK's INativeSpeechRecognizerCallback: the events the in-tree
// NuiSpeechRecognizer hands on.
package com.alibaba.idst.nui;

public interface INativeSpeechRecognizerCallback {
    void onNuiAudioStateChanged(Constants.AudioState state);

    void onNuiAudioRMSChanged(float rms);

    void onSpeechRecognizerEventCallback(NuiSpeechRecognizer.SpeechRecognizerEvent event, String result,
            int code);

    void onSpeechRecognizerEventTrackerCallback(String tracker);

    int onNuiNeedAudioData(byte[] audioData, int len);
}
