// Stands in for the NUI speech SDK's INativeSpeechTranscriberCallback: the events the in-tree
// NuiSpeechTranscriber hands on.
package com.alibaba.idst.nui;

public interface INativeSpeechTranscriberCallback {
    void onNuiAudioStateChanged(Constants.AudioState state);

    void onNuiAudioRMSChanged(float rms);

    void onSpeechTranscriberEventCallback(NuiSpeechTranscriber.SpeechTranscriberEvent event, String result,
            int code);

    void onSpeechTranscriberEventTrackerCallback(String tracker);

    int onNuiNeedAudioData(byte[] audioData, int len);
}
