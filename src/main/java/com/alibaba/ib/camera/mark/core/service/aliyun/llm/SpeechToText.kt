/*
 * Shared state for speech engines: status text, transcript and an event listener.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.llm

/**
 * 描述：语音转文本基类
 *
 */
abstract class SpeechToText {
    var status: String = ""
    var transcript: String = ""
    var callback: RecognizerCallBack? = null
}
