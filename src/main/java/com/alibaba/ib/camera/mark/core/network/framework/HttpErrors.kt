package com.alibaba.ib.camera.mark.core.network.framework

/** 303 and 401 mean the session is over: the client's logout listener is told. */
fun <T> ApiResult.Failure.Error<T>.handleError(httpClient: HttpClient, code: Int) {
    if (code == 303 || code == 401) httpClient.onLogoutListener?.onLogout(code)
}
