/*
 * Wraps ServerApi's login, organization, SMS, team and cache endpoints in a stateless singleton of
 * callback-style suspend functions. Most methods make one ServerApi call and stop silently if it
 * yields null. Otherwise they pass the result to handleResult with the caller's onError and
 * onSuccess. teamLogin instead inspects the awaited response itself. The last two methods return
 * cold flows that delegate to the FlowCollector extensions getShareCodeUrl and getUserRole.
 */
package com.alibaba.ib.camera.mark.biz.login.repository.remote

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.login.repository.query.ProjectCacheQuery
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.BaseLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.DingLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.LoginModel
import com.alibaba.ib.camera.mark.core.network.entity.MemberIdModel
import com.alibaba.ib.camera.mark.core.network.entity.ModifyUserInfoParam
import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel
import com.alibaba.ib.camera.mark.core.network.entity.PhoneLoginModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectCacheRequestParam
import com.alibaba.ib.camera.mark.core.network.entity.PublicUserModel
import com.alibaba.ib.camera.mark.core.network.entity.TempletedLoginInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidTeamCodeLoginBySMSParam
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import okhttp3.RequestBody
import com.alibaba.ib.camera.mark.core.network.entity.ShareCodeUrlModel
import com.alibaba.ib.camera.mark.core.network.entity.UserRoleModel
import kotlinx.coroutines.flow.flow

object UserRemoteData {

    /**
     * 验证验证码登录接口
     */
    suspend fun validCodeLogin(
        param: BaseLoginParam,
        onError: (Int, String) -> Unit,
        onSuccess: (LoginModel) -> Unit
    ) {
        // A null from ServerApi ends the call without invoking onError or onSuccess, so a caller
        // waiting on a callback hears nothing. The same holds for every `?: return` in this
        // object.
        val result = ServerApi.validCodeLogin(param) ?: return
        result.handleResult(onError, onSuccess)
    }

    /**
     * 获取用户所在的组织列表
     */
    suspend fun fetchOrganizations(
        onError: (Int, String) -> Unit,
        onSuccess: (List<OrganizationModel>) -> Unit
    ) {
        val result = ServerApi.getOrganizationList() ?: return
        result.handleResult(onError, onSuccess)
    }

    suspend fun dingLogin(
        param: DingLoginParam,
        onError: (Int, String) -> Unit,
        onSuccess: (LoginModel) -> Unit
    ) {
        val result = ServerApi.dingLogin(param) ?: return
        result.handleResult(onError, onSuccess)
    }

    suspend fun getMemberId(onError: (Int, String) -> Unit, onSuccess: (MemberIdModel) -> Unit) {
        val result = ServerApi.getMemberId() ?: return
        result.handleResult(onError, onSuccess)
    }

    suspend fun fetchOrganizationsWithFilter(
        json: JSONObject,
        onError: (Int, String) -> Unit,
        onSuccess: (List<OrganizationModel>) -> Unit
    ) {
        val result = ServerApi.getOrganizationsWithFilter(json) ?: return
        result.handleResult(onError, onSuccess)
    }

    suspend fun sendSms(
        param: ValidCodeParam,
        onError: (Int, String) -> Unit,
        onSuccess: (PhoneLoginModel) -> Unit
    ) {
        val result = ServerApi.sendSms(param) ?: return
        result.handleResult(onError, onSuccess)
    }

    /**
     * 切换组织接口
     */
    suspend fun chooseOrganization(
        model: OrganizationModel,
        onError: (Int, String) -> Unit,
        onSuccess: (OrganizationModel) -> Unit
    ) {
        val result = ServerApi.switchOrganization(model) ?: return
        result.handleResult(onError, onSuccess)
    }


    suspend fun modifyUserInfo(
        param: ModifyUserInfoParam,
        onError: (Int, String) -> Unit,
        onSuccess: (Any) -> Unit
    ) {
        val result = ServerApi.modifyUserInfo(param) ?: return
        result.handleResult(onError, onSuccess)
    }

    /**
     * 团队登录
     */
    suspend fun teamLogin(
        body: RequestBody,
        onError: (Any?) -> Unit,
        onSuccess: (Any?) -> Unit
    ) {
        // A null from either teamLogin or await ends the method with no callback, just as in the
        // other methods.
        val response =
            ServerApi.teamLogin(body)?.await() ?: return
        // Unlike the other methods, success is judged from the response's isSuccessful flag rather
        // than by handleResult. onError receives the whole response object instead of a code and a
        // message, which is why both callbacks here take Any?.
        if (response.isSuccessful) {
            onSuccess(response.body())
        } else {
            onError(response)
        }
    }

    suspend fun getTeamUserInfo(
        onError: (Int, String) -> Unit,
        onSuccess: (PublicUserModel) -> Unit
    ) {
        val response = ServerApi.getTeamUserInfo()
        // The safe call behaves like `?: return` above: a null response means handleResult is
        // skipped and neither callback fires. The cache and realtime methods below follow the same
        // rule.
        response?.handleResult(onError, onSuccess)
    }

    suspend fun getProjectCacheData(
        param: ProjectCacheRequestParam,
        onError: (Int, String) -> Unit,
        onSuccess: (Any) -> Unit
    ) {
        val response = ServerApi.getProjectCacheData(param)
        response?.handleResult(onError, onSuccess)
    }

    suspend fun getCacheData(
        query: ProjectCacheQuery,
        onError: (Int, String) -> Unit,
        onSuccess: (Any) -> Unit
    ) {
        val response = ServerApi.getCacheData(query)
        response?.handleResult(onError, onSuccess)
    }

    suspend fun incrementCacheData(
        json: JSONObject,
        onError: (Int, String) -> Unit,
        onSuccess: (Any) -> Unit
    ) {
        val response = ServerApi.incrementCacheData(json)
        response?.handleResult(onError, onSuccess)
    }

    suspend fun compareCacheData(
        json: JSONObject,
        onError: (Int, String) -> Unit,
        onSuccess: (Any) -> Unit
    ) {
        val response = ServerApi.compareCacheData(json)
        response?.handleResult(onError, onSuccess)
    }

    suspend fun getMemberManage(onError: (Int, String) -> Unit, onSuccess: (Boolean) -> Unit) {
        val response = ServerApi.getMemberManage()
        response?.handleResult(onError, onSuccess)
    }

    suspend fun getRealTime(onError: (Int, String) -> Unit, onSuccess: (Any) -> Unit) {
        val response = ServerApi.getRealTime()
        response?.handleResult(onError, onSuccess)
    }

    /**
     * 分包免登验证码登录接口
     */
    suspend fun teamValidCodeLoginBySMS(
        param: ValidTeamCodeLoginBySMSParam,
        onError: (Int, String) -> Unit,
        onSuccess: (TempletedLoginInfoModel) -> Unit
    ) {
        val result = ServerApi.validTeamCodeLoginBySMS(param) ?: return
        result.handleResult(onError, onSuccess)
    }

    /**
     * Returns a cold flow: no request is made until it is collected, and each collection runs
     * getShareCodeUrl again. This method takes onError first while the extension takes onSuccess
     * first, and the call passes them in the extension's order.
     */
    fun getShareCodeUrl(onError: (Int, String) -> Unit, onSuccess: () -> Unit) =
        flow<ShareCodeUrlModel?> { getShareCodeUrl(onSuccess, onError) }

    /**
     * Same pattern as getShareCodeUrl, delegating to getUserRole. The flow emits the role list,
     * which may be null, and emits nothing when ServerApi returns null.
     */
    fun fetchUserRole(onError: (Int, String) -> Unit, onSuccess: () -> Unit) =
        flow<List<UserRoleModel>?> { getUserRole(onSuccess, onError) }
}
