/*
 * Runnable that starts ten native file-transcription tasks for one wav file and records their task
 * ids in the manager's shared list, replacing the earlier ids.
 */
package speech.transcribe

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.service.aliyun.llm.FileTranscriberManager
import com.mpaas.mas.adapter.api.MPLogger

class FileTranscribeTask(private val filePath: String) : Runnable {

    override fun run() {
        // Holding the list's lock across the clear and all ten adds keeps other synchronized
        // readers from seeing a partial batch.
        synchronized(FileTranscriberManager.fileList) {
            FileTranscriberManager.fileList.clear()
            var i = 0
            while (i < 10) {
                // The native call writes the task id into this 32-byte buffer; String(task) then
                // decodes all 32 bytes, trailing unused ones included.
                val task = ByteArray(32)
                val error = FileTranscriberManager.getNativeNui().startFileTranscriber(
                    try {
                        val nlsConfig = JSONObject()
                        nlsConfig.put("file_path", filePath)
                        val asrConfig = JSONObject()
                        asrConfig["format"] = "wav"
                        nlsConfig["nls_config"] = asrConfig
                        nlsConfig.toString()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        ""
                    }, task
                )

                val taskId = String(task)
                FileTranscriberManager.fileList.add(taskId)
                val message =
                    "start task id " + taskId + " done with " + error
                MPLogger.info("===FileTranscriberManager", message)

                i++
            }
        }
    }
}
