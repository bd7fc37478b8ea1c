// Stands in for the NUI speech SDK's AsrResult: a recognition result (JSON text).
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;
}
