// Stands in for the NUI speech SDK's NativeNui (native speech engine): there is no speech engine on
// this machine, so it is never initialised and every file transcription is refused with
// SDK_NOT_INIT; no event is ever reported.
package com.alibaba.idst.nui;

public class NativeNui {
    public int startFileTranscriber(String params, byte[] taskId) {
        return Constants.NuiResultCode.SDK_NOT_INIT;
    }
}
