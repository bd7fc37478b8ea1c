package com.alibaba.ib.camera.mark.core.network.framework

import com.squareup.moshi.Moshi
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Awaits the call. A 2xx answer whose body says success is a Success; any other answer is an
 * Error carrying the backend's message (from the body, or for a non-2xx answer from the error
 * body), else the HTTP reason; a thrown call is an Exception.
 */
suspend fun <T> Deferred<Response<HttpResponse<T>>>.awaitResult(): ApiResult<T> = try {
    val response = await()
    if (response.isSuccessful && response.body()?.success == true) ApiResult.Success(response)
    else ApiResult.Failure.Error(response, response.body()?.message ?: response.errorMessage() ?: response.message())
} catch (e: Throwable) {
    ApiResult.Failure.Exception(e)
}

private val errorBodyAdapter = Moshi.Builder().build().adapter(Map::class.java)

/** The "message" of a non-2xx answer's JSON error body; null when it has none. */
private fun Response<*>.errorMessage(): String? = runCatching {
    errorBody()?.string()?.let { errorBodyAdapter.fromJson(it)?.get("message") as? String }
}.getOrNull()?.takeIf { it.isNotBlank() }

/** The body's numeric code, else the HTTP status. */
val ApiResult.Failure.Error<*>.code: Int
    get() = body?.code?.toIntOrNull() ?: response.code()

/** Exceptions report code -1. */
fun <T> ApiResult<T>.onException(block: ApiResult.Failure.Exception<T>.(Int, String) -> Unit): ApiResult<T> {
    if (this is ApiResult.Failure.Exception) block(-1, e.message ?: e.toString())
    return this
}

fun <T> ApiResult<T>.onError(block: ApiResult.Failure.Error<T>.(Int, String) -> Unit): ApiResult<T> {
    if (this is ApiResult.Failure.Error) block(code, message)
    return this
}

fun <T> ApiResult<T>.onSuccess(block: (ApiResult.Success<T>) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) block(this)
    return this
}

suspend fun <T> ApiResult<T>.suspendOnSuccess(block: suspend ApiResult.Success<T>.() -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) block()
    return this
}

/** Runs block with the content of a Success that has one. */
fun <T> ApiResult<T>.onResult(block: (T) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) body?.content?.let(block)
    return this
}

/** Runs block on a Success and answers null; a failure is handed back for its handlers. */
suspend fun <T> handleSuccess(result: ApiResult<T>, block: suspend ApiResult.Success<T>.() -> Unit): ApiResult<T>? {
    if (result !is ApiResult.Success) return result
    result.block()
    return null
}

/** Success gets the content (null when the body has none); an error or exception gets its code and message. Null does nothing. */
@Suppress("UNCHECKED_CAST")
fun <T> ApiResult<T>?.handleResult(onError: (Int, String) -> Unit, onSuccess: (T) -> Unit) {
    when (this) {
        is ApiResult.Success -> onSuccess(body?.content as T)
        is ApiResult.Failure.Error -> onError(code, message)
        is ApiResult.Failure.Exception -> onError(-1, e.message ?: e.toString())
        null -> {}
    }
}
