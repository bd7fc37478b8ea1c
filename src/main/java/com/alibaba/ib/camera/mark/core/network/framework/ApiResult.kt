/*
 * Wraps a Retrofit call outcome. Success and Failure.Error keep the response and read its body
 * once when built. Failure.Exception holds the thrown error.
 */
package com.alibaba.ib.camera.mark.core.network.framework

import retrofit2.Response

sealed class ApiResult<T> {
    data class Success<T>(
        val response: Response<HttpResponse<T>>
    ) : ApiResult<T>() {
        val body = response.body()
    }

    sealed class Failure {
        data class Error<T>(
            val response: Response<HttpResponse<T>>,
            var message: String
        ) : ApiResult<T>() {
            val body: HttpResponse<T>? = response.body()
        }

        data class Exception<T>(
            val e: Throwable
        ) : ApiResult<T>()
    }
}
