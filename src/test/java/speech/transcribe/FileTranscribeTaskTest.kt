/*
 * Checks the file-transcription path in two steps that share FileTranscriberManager's state.
 * Running a FileTranscribeTask on a path must leave ten entries in the manager's fileList. After a
 * callback is installed, each onFileTransEventCallback call must reach
 * RecognizerCallBack.onRecognizerEvent in call order, carrying the event and the result text. The
 * task id passed to the manager is not part of what the callback receives.
 */
package speech.transcribe

import com.alibaba.ib.camera.mark.core.service.aliyun.llm.FileTranscriberManager
import com.alibaba.ib.camera.mark.core.service.aliyun.llm.RecognizerCallBack
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants.NuiEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** File transcription: a run queues ten task ids, and every engine event reaches the page's callback. */
@RunWith(RobolectricTestRunner::class)
class FileTranscribeTaskTest {

    @Test
    fun runQueuesTenTasksAndTheManagerForwardsEveryEvent() {
        FileTranscribeTask("/sdcard/voice.wav").run()
        // fileList is read straight off the manager object, so the ten entries are visible after
        // run returns.
        assertEquals(10, FileTranscriberManager.fileList.size)

        val seen = mutableListOf<Pair<NuiEvent?, String?>>()
        // The callback is set after the run, and only the two events sent below are expected.
        FileTranscriberManager.callback = object : RecognizerCallBack {
            override fun onRecognizerEvent(event: NuiEvent?, resultCode: Int, asrResult: AsrResult?) {
                seen += event to asrResult?.asrResult
            }
        }
        val result = AsrResult().apply { asrResult = "{\"text\":\"hi\"}" }
        // A null AsrResult reaches the callback as a null text, recorded as the pair (UPLOADED,
        // null).
        FileTranscriberManager.onFileTransEventCallback(NuiEvent.EVENT_FILE_TRANS_UPLOADED, 0, 0, null, "t1")
        FileTranscriberManager.onFileTransEventCallback(NuiEvent.EVENT_FILE_TRANS_RESULT, 0, 1, result, "t1")
        // Both events arrive in call order. The result's JSON text is handed through as the same
        // string.
        assertEquals(listOf(NuiEvent.EVENT_FILE_TRANS_UPLOADED to null, NuiEvent.EVENT_FILE_TRANS_RESULT to "{\"text\":\"hi\"}"), seen)
    }
}
