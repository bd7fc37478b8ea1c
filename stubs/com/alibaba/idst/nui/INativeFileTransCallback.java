// Stands in for the NUI speech SDK's INativeFileTransCallback: file transcription events.
package com.alibaba.idst.nui;

public interface INativeFileTransCallback {
    void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, int finish, AsrResult asrResult,
            String taskId);
}
