/*
 * A singleton that acts as the speech SDK's file-transcription callback and relays its events to
 * whatever RecognizerCallBack is set on the SpeechToText base. Upload, result and error events are
 * logged, and result and error also clear the busy flag. Each event, matched or not, is then
 * passed on with its code and result if a callback is set.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.llm

import android.Manifest.permission
import android.os.Handler
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants.NuiEvent
import com.alibaba.idst.nui.INativeFileTransCallback
import com.alibaba.idst.nui.NativeNui
import com.mpaas.mas.adapter.api.MPLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 描述：FileTranscriberManager 音频文件转写事件处理
 *
 */
object FileTranscriberManager: SpeechToText(), INativeFileTransCallback {

    private var mainHandler: Handler? = null
    private var ready = false
    private val requiredPermissions = arrayOf(
        permission.READ_EXTERNAL_STORAGE,
    )

    private var nativeNui = NativeNui()
    fun getNativeNui() = nativeNui
    private var mStatus: AtomicBoolean = AtomicBoolean(false)

    val fileList = ArrayList<String>()

    override fun onFileTransEventCallback(event: NuiEvent?, resultCode: Int, finsh: Int, asrResult: AsrResult?, taskId: String?) {
        if (event == NuiEvent.EVENT_FILE_TRANS_UPLOADED) {
            MPLogger.info("===FileTranscriberManager", "fileTrans upload success  " + taskId)
        } else if (event == NuiEvent.EVENT_FILE_TRANS_RESULT) {
            MPLogger.info("===FileTranscriberManager", "fileTrans success")
            // Result and error are the end states, so only these two clear the flag; an upload
            // event leaves it as it was.
            mStatus.set(false)
        } else if (event == NuiEvent.EVENT_ASR_ERROR) {
            MPLogger.info("===FileTranscriberManager", "fileTrans error happened: $resultCode  " + asrResult?.asrResult)
            mStatus.set(false)
        }

        callback?.onRecognizerEvent(event, resultCode, asrResult)
    }

    init {
        mStatus = AtomicBoolean(false)
    }
}
