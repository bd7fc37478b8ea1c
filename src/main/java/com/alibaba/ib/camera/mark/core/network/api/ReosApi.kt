/*
 * Gives coroutine callers one suspend method per account or organization request. Each method
 * calls a method on httpClient.api, awaits it as an ApiResult, and passes any error code to
 * handleError along with the shared httpClient. It then returns that same ApiResult, so callers
 * still see the failure after handleError has run. The injected client is the only shared state,
 * and no method needs another to be called first.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.network.entity.AccountLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.BaseLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.DingLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.LoginModel
import com.alibaba.ib.camera.mark.core.network.entity.MemberIdModel
import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel
import com.alibaba.ib.camera.mark.core.network.entity.PhoneLoginModel
import com.alibaba.ib.camera.mark.core.network.entity.RefreshTokenModel
import com.alibaba.ib.camera.mark.core.network.entity.RefreshTokenParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeParam
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.HttpClient
import com.alibaba.ib.camera.mark.core.network.framework.awaitResult
import com.alibaba.ib.camera.mark.core.network.framework.handleError
import com.alibaba.ib.camera.mark.core.network.framework.onError
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * Holds nothing besides httpClient, and each call builds and returns its own result.
 */
class ReosApi(val httpClient: HttpClient) {
    /**
     * Takes the same ValidCodeParam as sendSms but calls a different endpoint and yields only a
     * Boolean. sendSms instead calls sendSmsByIbCamera and yields a PhoneLoginModel.
     */
    suspend fun getValidCode(param: ValidCodeParam): ApiResult<Boolean> {
        val result = httpClient.api.sendSms(param).awaitResult()
        result.onError { code, _ ->
            handleError(httpClient, code)
        }
        return result
    }

    suspend fun sendSms(param: ValidCodeParam): ApiResult<PhoneLoginModel> {
        val result = httpClient.api.sendSmsByIbCamera(param).awaitResult()
        result.onError { code, _ ->
            handleError(httpClient, code)
        }
        return result
    }

    suspend fun refreshToken(param: RefreshTokenParam): ApiResult<RefreshTokenModel> {
        val result = httpClient.api.refreshToken(param).awaitResult()
        result.onError { code, _ ->
            handleError(httpClient, code)
        }
        return result
    }

    /**
     * Despite its name, this also serves password-style account logins: an AccountLoginParam goes
     * to signInWithAccount and a ValidCodeLoginParam to signInWithValidCode.
     */
    suspend fun validCodeLogin(param: BaseLoginParam): ApiResult<LoginModel> {
        // The login endpoint depends on the kind of credentials given
        return when (param) {
            is AccountLoginParam -> {
                val result = httpClient.api.signInWithAccount(param).awaitResult()
                result.onError { code, _ ->
                    handleError(httpClient, code)
                }
                result
            }
            is ValidCodeLoginParam -> {
                val result = httpClient.api.signInWithValidCode(param).awaitResult()
                result.onError { code, _ ->
                    handleError(httpClient, code)
                }
                result
            }
            else -> {
                // Any other BaseLoginParam subtype falls through to the generic signIn endpoint,
                // so a new parameter type reaches this endpoint unless a branch is added above.
                val result = httpClient.api.signIn(param).awaitResult()
                result.onError { code, _ ->
                    handleError(httpClient, code)
                }
                result
            }
        }
    }

    suspend fun dingLogin(param: DingLoginParam): ApiResult<LoginModel> {
        val result = httpClient.api.signInWithDing(param).awaitResult()
        result.onError { code, _ ->
            handleError(httpClient, code)
        }
        return result
    }

    suspend fun switchOrganization(model: OrganizationModel): ApiResult<OrganizationModel> {
        val result = httpClient.api.chooseOrg(model).awaitResult()
        result.onError { code, _ ->
            handleError(httpClient, code)
        }
        return result
    }

    suspend fun getOrganizationList(): ApiResult<List<OrganizationModel>> {
        val result = httpClient.api.getUserOrgs().awaitResult()
        result.onError { code, _ ->
            handleError(httpClient, code)
        }
        return result
    }

    suspend fun getOrganizationsWithFilter(request: JSONObject): ApiResult<List<OrganizationModel>> {
        // The JSONObject is turned into JSON text with toString and sent as a UTF-8 JSON request
        // body exactly as given, so its filter keys must match what the server expects.
        val result = httpClient.api.getUserOrgsWithFilter(
            RequestBody.create("application/json; charset=utf-8".toMediaType(), request.toString())
        ).awaitResult()
        result.onError { code, _ ->
            handleError(httpClient, code)
        }
        return result
    }

    /**
     * Reads the user-info endpoint and returns its result typed as MemberIdModel.
     */
    suspend fun getMemberId(): ApiResult<MemberIdModel> {
        val result = httpClient.api.getUserInfo().awaitResult()
        result.onError { code, _ ->
            handleError(httpClient, code)
        }
        return result
    }
}
