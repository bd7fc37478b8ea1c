/*
 * Hands OSSKeyBean error results to handleError, along with the ArenaApi's httpClient and the code
 * passed to invoke.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSKeyBean
import com.alibaba.ib.camera.mark.core.network.framework.handleError

/**
 * The signature is identical to FetchOssKey2ErrorHandler's, so either instance fits a callback
 * slot typed for OSSKeyBean errors.
 */
class FetchOssKeyErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<OSSKeyBean>, Int, String) -> Unit {
  override fun invoke(error: ApiResult.Failure.Error<OSSKeyBean>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
