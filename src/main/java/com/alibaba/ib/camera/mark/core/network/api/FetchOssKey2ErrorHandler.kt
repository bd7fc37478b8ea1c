/*
 * Routes error results whose payload type is OSSKeyBean into handleError, supplying the httpClient
 * of the ArenaApi captured at construction.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSKeyBean
import com.alibaba.ib.camera.mark.core.network.framework.handleError

/**
 * Because the class extends a function type, an instance can be passed wherever a three-argument
 * error callback for OSSKeyBean is expected.
 */
class FetchOssKey2ErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<OSSKeyBean>, Int, String) -> Unit {
  /**
   * api.httpClient is read on each call, not cached in the handler.
   */
  override fun invoke(error: ApiResult.Failure.Error<OSSKeyBean>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
