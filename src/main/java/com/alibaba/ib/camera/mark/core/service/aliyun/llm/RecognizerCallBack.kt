/*
 * Receives recognizer events with their result code and, when present, the recognition result.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.llm

import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants.NuiEvent

/**
 * 描述：语音识别事件回调
 *
 */
interface RecognizerCallBack {
    fun onRecognizerEvent(event: NuiEvent?, resultCode: Int, asrResult: AsrResult?)
}
