/*
 * Delegates error results for a List of ProjectModel to handleError with the ArenaApi's httpClient
 * and the code argument.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError

/**
 * The handler is built with an ArenaApi and reaches the client through it, not by holding the
 * client directly.
 */
class FetchUserProjectListErrorHandler(private val api: ArenaApi) : (ApiResult.Failure.Error<List<ProjectModel>>, Int, String) -> Unit {
  override fun invoke(error: ApiResult.Failure.Error<List<ProjectModel>>, code: Int, message: String) = error.handleError(api.httpClient, code)
}
