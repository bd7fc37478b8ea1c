/*
 * dispatch awaits a deferred Retrofit response with awaitResult, hands handleResult an error
 * callback and a success callback, and reports which one ran as a string. The tests cover a
 * successful body, a body marked unsuccessful, an HTTP error status and a deferred that completes
 * with an exception.
 */
package com.alibaba.ib.camera.mark.core.network.framework

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import java.io.IOException

/** How an answer of the server reaches a repository's error and success callbacks. */
class ApiResultsTest {

    /**
     * runBlocking is needed because awaitResult suspends; got stays empty if neither callback
     * runs.
     */
    private fun dispatch(answer: CompletableDeferred<Response<HttpResponse<String>>>): String = runBlocking {
        var got = ""
        answer.awaitResult().handleResult({ code, msg -> got = "error $code $msg" }, { got = "ok $it" })
        got
    }

    /**
     * The message is "msg" plus the code and the content is always "c", so results can be matched
     * as text.
     */
    private fun body(success: Boolean, code: String) =
        HttpResponse(code = code, message = "msg$code", data = null, success = success, content = "c")

    @Test
    fun successGivesTheContent() {
        assertEquals("ok c", dispatch(CompletableDeferred(Response.success(body(true, "200")))))
    }

    @Test
    fun failuresGiveCodeAndMessage() {
        // a refused answer carries the body's code, an HTTP error the status, a thrown call -1
        assertEquals("error 1001 msg1001", dispatch(CompletableDeferred(Response.success(body(false, "1001")))))
        // "Response.error()" is the message Retrofit's Response.error gives its raw response, and
        // 500 is the HTTP status.
        assertEquals("error 500 Response.error()", dispatch(CompletableDeferred(Response.error(500, "".toResponseBody()))))
        val thrown = CompletableDeferred<Response<HttpResponse<String>>>()
        // The exception is thrown from the await, and its message arrives with code -1.
        thrown.completeExceptionally(IOException("offline"))
        assertEquals("error -1 offline", dispatch(thrown))
    }
}
