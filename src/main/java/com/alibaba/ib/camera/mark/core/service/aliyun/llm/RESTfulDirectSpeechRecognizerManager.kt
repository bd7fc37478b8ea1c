/*
 * A speech-to-text singleton that adds nothing to the SpeechToText base state.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.llm

object RESTfulDirectSpeechRecognizerManager : SpeechToText()
