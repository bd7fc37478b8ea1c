/*
 * Wraps remote endpoints in one class whose members each delegate to a matching method on the
 * shared httpClient.api. Most members are suspend functions that follow one chain: call the
 * endpoint, turn it into an ApiResult with awaitResult, attach an error handler through onError,
 * and attach a block through onResult that writes a line under the tag ===ArenaApi. Four members
 * instead return the raw Deferred or retrofit2 Call without awaiting, which leaves running the
 * request and handling its errors to the caller. The class keeps no state beyond the httpClient
 * reference and imposes no call order of its own.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.fastjson.JSONObject
import com.mpaas.mas.adapter.api.MPLogger
import com.alibaba.ib.camera.mark.biz.login.repository.query.ProjectCacheQuery
import com.alibaba.ib.camera.mark.core.network.entity.BeaconListModel
import com.alibaba.ib.camera.mark.core.network.entity.BeaconListParam
import com.alibaba.ib.camera.mark.core.network.entity.DingTalkParams
import com.alibaba.ib.camera.mark.core.network.entity.EmptyModel
import com.alibaba.ib.camera.mark.core.network.entity.FileConfigModel
import com.alibaba.ib.camera.mark.core.network.entity.IndustryModel
import com.alibaba.ib.camera.mark.core.network.entity.MediaModel
import com.alibaba.ib.camera.mark.core.network.entity.MessageInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.MessageListParam
import com.alibaba.ib.camera.mark.core.network.entity.MessageNumberModel
import com.alibaba.ib.camera.mark.core.network.entity.MessageParam
import com.alibaba.ib.camera.mark.core.network.entity.ModifyUserInfoParam
import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.entity.PathModel
import com.alibaba.ib.camera.mark.core.network.entity.PathResultModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectCacheRequestParam
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectParams
import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaList
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaListParam
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicUserModel
import com.alibaba.ib.camera.mark.core.network.entity.ShareCodeUrlModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoParam
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaParam
import com.alibaba.ib.camera.mark.core.network.entity.TeamValidCodeModel
import com.alibaba.ib.camera.mark.core.network.entity.TempletedLoginInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.UserRoleModel
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidTeamCodeLoginByDypnsParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidTeamCodeLoginBySMSParam
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkParams
import com.alibaba.ib.camera.mark.core.network.framework.ApiResult
import com.alibaba.ib.camera.mark.core.network.framework.HttpClient
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSKeyBean
import com.alibaba.ib.camera.mark.core.network.framework.awaitResult
import com.alibaba.ib.camera.mark.core.network.framework.onError
import com.alibaba.ib.camera.mark.core.network.framework.onResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * Holds only the injected client. Each error handler that is constructed below receives this
 * instance, so a handler can reach the same public httpClient.
 */
class ArenaApi(val httpClient: HttpClient) {

    /**
     * The invitation code is passed unchanged to getTeamShareInfo. A fresh
     * TeamInvitationInfoErrorHandler is built on every call, and the onResult block logs the whole
     * model through its string form.
     */
    suspend fun getTeamInvitationInfo(invitationCode: String): ApiResult<TeamInvitationInfoModel> =
        httpClient.api.getTeamShareInfo(invitationCode).awaitResult().onError(TeamInvitationInfoErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getTeamShareInfo success, info = $it")
        }

    /**
     * The payload comes back typed as Any, so any caller that needs fields from it must cast it
     * itself.
     */
    suspend fun joinTeam(param: TeamInvitationInfoParam): ApiResult<Any> =
        httpClient.api.joinTeamShare(param).awaitResult().onError(JoinTeamErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "joinTeamShare success, data = $it")
        }

    /**
     * Uses a block body with return, but the result is the same as in the expression-bodied
     * members around it. Its log line carries no payload.
     */
    suspend fun getTeamUserInfo(): ApiResult<PublicUserModel> {
        return httpClient.api.getPublicUserInfo().awaitResult().onError(TeamUserInfoErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getPublicUserInfo success")
        }
    }

    /**
     * The endpoint is handed a new EmptyModel as its argument. Only the list size is logged, so an
     * empty list logs size = 0.
     */
    suspend fun getUserRole(): ApiResult<List<UserRoleModel>> =
        httpClient.api.getProjectUnitTypes(EmptyModel()).awaitResult().onError(UserRoleErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getProjectUnitTypes success, size = ${it.size}")
        }

    /**
     * The server time arrives as Any, so checking its type falls to the caller.
     */
    suspend fun getRealTime(): ApiResult<Any> =
        httpClient.api.getSystemTime().awaitResult().onError(RealTimeErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getSystemTime success, realTime = $it")
        }

    /**
     * Returns the Boolean from getOrgManageMenu, with a GetMemberManageErrorHandler made for this
     * call.
     */
    suspend fun getMemberManage(): ApiResult<Boolean> =
        httpClient.api.getOrgManageMenu().awaitResult().onError(GetMemberManageErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "checkOrgManageMenu success, status = $it")
        }

    /**
     * The FileConfigModel is returned as it arrives, and the onResult block logs it in full.
     */
    suspend fun getFileConfig(): ApiResult<FileConfigModel> =
        httpClient.api.getCameraFolderPath().awaitResult().onError(GetFileConfigErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getCameraFolderPath success, folder = $it")
        }

    /**
     * Both module and storageType go straight into getOssStsPolicy. The log records that the call
     * completed but not the returned OSSKeyBean.
     */
    suspend fun fetchOSSKey(module: String, storageType: Int): ApiResult<OSSKeyBean> =
        httpClient.api.getOssStsPolicy(module, storageType).awaitResult().onError(FetchOssKeyErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getOssStsPolicy success")
        }

    /**
     * Unlike fetchOSSKey, this also forwards scene and a nullable extra unchanged to
     * getStsAssumeRolePolicy. A null extra is passed on as null, and this call gets its own
     * handler type.
     */
    suspend fun fetchOssKey2(
        module: String,
        scene: String,
        storageType: Int,
        extra: String?
    ): ApiResult<OSSKeyBean> =
        httpClient.api.getStsAssumeRolePolicy(module, scene, storageType, extra).awaitResult().onError(FetchOssKey2ErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getOssStsPolicy2 success")
        }

    /**
     * The paging position travels inside param, and the PageModel is returned as the server sent
     * it.
     */
    suspend fun fetchTeamAlubm(param: TeamMediaParam): ApiResult<PageModel<TeamMediaModel>> =
        httpClient.api.queryAppGallery(param).awaitResult().onError(FetchTeamAlbumErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "queryAppGallery success, fileConfigModel = $it")
        }

    /**
     * Paged like fetchTeamAlubm. The MessageListParam is forwarded untouched to the endpoint of
     * the same name.
     */
    suspend fun getMessageList(param: MessageListParam): ApiResult<PageModel<MessageInfoModel>> =
        httpClient.api.getMessageList(param).awaitResult().onError(GetMessageListErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getMessageList success, fileConfigModel = $it")
        }

    /**
     * Takes no argument and returns the MessageNumberModel unchanged.
     */
    suspend fun getMessageNumber(): ApiResult<MessageNumberModel> =
        httpClient.api.getMessageNumber().awaitResult().onError(GetMessageNumberErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getMessageNumber success, fileConfigModel = $it")
        }

    /**
     * Returns the Boolean from setMessageRead. The param decides which messages are affected, and
     * nothing is filtered here.
     */
    suspend fun setMessageRead(param: MessageParam): ApiResult<Boolean> =
        httpClient.api.setMessageRead(param).awaitResult().onError(SetMessageReadErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "setMessageRead success, fileConfigModel = $it")
        }

    /**
     * Forwards the ValidCodeParam to requestCaptcha and returns its TeamValidCodeModel.
     */
    suspend fun sendCaptha(param: ValidCodeParam): ApiResult<TeamValidCodeModel> =
        httpClient.api.requestCaptcha(param).awaitResult().onError(SendCapthaErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "requestCaptcha success, fileConfigModel = $it")
        }

    /**
     * Posts to a caller-supplied url. Of all the suspend members here, this is the only one whose
     * handler is referenced as a single object rather than constructed with this, so that handler
     * gets no link to this instance.
     */
    suspend fun sendDingTalk(url: String, param: DingTalkParams): ApiResult<Any> =
        httpClient.api.postDingTalk(url, param).awaitResult().onError(SendDingTalkErrorHandler).onResult {
            MPLogger.info("===ArenaApi", "postDingTalk success, fileConfigModel = $it")
        }

    /**
     * Only the list size is logged, not the projects themselves.
     */
    suspend fun fetchUserProjectList(params: ProjectParams): ApiResult<List<ProjectModel>> =
        httpClient.api.listProjects(params).awaitResult().onError(FetchUserProjectListErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "listProjects success, size = ${it.size}")
        }

    /**
     * Unlike the other members, this is not suspend and does not await or wrap anything: it
     * returns the Deferred that getToken returns, so the caller must await it itself. The
     * Content-Type and Accept-Encoding headers are passed per call in a new map, so they apply
     * only to this request, as does [authorization] when given (else the default pair's).
     */
    fun postFormEncoded(formUrlencoded: RequestBody, authorization: String? = null): kotlinx.coroutines.Deferred<retrofit2.Response<Any>> {
        // The header map is rebuilt on every call. With authorization = "X" it holds three entries
        // (Content-Type, Accept-Encoding, Authorization); with null it holds just the two fixed
        // ones, because the put never runs.
        return httpClient.api.getToken(
            formUrlencoded,
            hashMapOf(
                "Content-Type" to "application/x-www-form-urlencoded;charset=utf-8",
                "Accept-Encoding" to "gzip, deflate, br"
            ).apply { authorization?.let { put("Authorization", it) } }
        )
    }

    /**
     * A GET of a caller-supplied URL with query parameters and headers, as a Call for the caller
     * to enqueue or execute.
     */
    fun getListData(url: String, params: JSONObject, headers: Map<String, String>)
            : retrofit2.Call<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<Any>> =
        httpClient.api.getUrlForCall(url, params, headers)

    /** A POST of the body to a caller-supplied URL with headers, as a Call. */
    fun postData(url: String, body: RequestBody?, headers: Map<String, String>)
            : retrofit2.Call<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<Any>> =
        httpClient.api.postUrlForCall(url, body, headers)

    /** Asks for STS credentials of the listed services, as a Call (run on a worker thread). */
    fun stsAuth(data: com.alibaba.ib.camera.mark.core.service.aliyun.sts.IBSTSData)
            : retrofit2.Call<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<com.alibaba.ib.camera.mark.core.service.aliyun.sts.IBSTSDataResponse>> =
        httpClient.api.requestStsCredentials(data)

    /**
     * Takes no argument and returns the ShareCodeUrlModel as received.
     */
    suspend fun getShareCodeUrl(): ApiResult<ShareCodeUrlModel> =
        httpClient.api.getShareCodeUrl().awaitResult().onError(ShareCodeUrlErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getShareCodeUrl success, data = $it")
        }

    /**
     * The ProjectCacheQuery is passed unchanged to getUserCacheData, and the untyped result is
     * logged whole.
     */
    suspend fun getCacheData(param: ProjectCacheQuery): ApiResult<Any> =
        httpClient.api.getUserCacheData(param).awaitResult().onError(GetCacheDataErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getUserCacheData success, data = $it")
        }

    /**
     * Forwards the BeaconListParam to the endpoint of the same name and returns the
     * BeaconListModel.
     */
    suspend fun getProjectBeaconList(param: BeaconListParam): ApiResult<BeaconListModel> =
        httpClient.api.getProjectBeaconList(param).awaitResult().onError(ProjectBeaconListErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getProjectBeaconList success, data = $it")
        }

    /**
     * 此方法通用，请在接口参数 url 手动填写地址
     */
    suspend fun miniPostRequest(
        url: String,
        requestBody: RequestBody?,
        headerMap: MutableMap<String, String>
    ): ApiResult<Any> =
        httpClient.api.postByUrl(url, requestBody, headerMap).awaitResult().onError(MiniPostRequestErrorHandler(this)).onResult {
            // Here requestBody may be null, and headerMap is the caller's own map handed straight
            // to postByUrl. The whole response is logged through its string form.
            MPLogger.info("===ArenaApi", "postByUrl success, size = ${it}")
        }

    /**
     * 此方法通用，请在接口参数 url 手动填写地址
     */
    suspend fun miniGetRequest(
        url: String,
        params: JSONObject,
        headerMap: MutableMap<String, String>
    ): ApiResult<Any> =
        httpClient.api.requestGetByUrl(url, params, headerMap).awaitResult().onError(MiniGetRequestErrorHandler(this)).onResult {
            // The GET counterpart of miniPostRequest. The fastjson JSONObject params and headerMap
            // go directly to requestGetByUrl.
            MPLogger.info("===ArenaApi", "postByUrl success, size = ${it}")
        }

    /**
     * The JSONObject is serialized with fastjson and sent as an application/json body. For
     * example, {"v":1} becomes the body text {"v":1}. Because the media type names no charset,
     * OkHttp encodes the string as UTF-8.
     */
    suspend fun compareCacheData(request: JSONObject): ApiResult<Any> =
        httpClient.api.compareCacheVersion(
            RequestBody.create("application/json".toMediaType(), request.toJSONString())
        ).awaitResult().onError(CompareCacheDataErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "compareCacheVersion success, size = ${it}")
        }

    /**
     * Builds its body the same way as compareCacheData but sends it to getCache. The JSONObject is
     * serialized once, when the call is made, so later changes to it do not reach the request.
     */
    suspend fun incrementCacheData(request: JSONObject): ApiResult<Any> =
        httpClient.api.getCache(
            RequestBody.create("application/json".toMediaType(), request.toJSONString())
        ).awaitResult().onError(IncrementCacheDataErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getCache success, size = ${it}")
        }

    /**
     * Both files, a prebuilt RequestBody, and map are forwarded unchanged as the two arguments of
     * syncOfflineData.
     */
    suspend fun syncBizData(
        files: RequestBody,
        map: HashMap<String, String>
    ): ApiResult<Any> = httpClient.api.syncOfflineData(
        files, map
    ).awaitResult().onError(SyncBizDataErrorHandler(this)).onResult {
        MPLogger.info("===ArenaApi", "syncOfflineData success, size = ${it}")
    }

    /**
     * Passes the MediaModel as is and returns the Boolean from preserveImageExifInfo.
     */
    suspend fun uploadExif(param: MediaModel): ApiResult<Boolean> = httpClient.api.preserveImageExifInfo(
        param
    ).awaitResult().onError(UploadExifErrorHandler(this)).onResult {
        MPLogger.info("===ArenaApi", "preserveImageExifInfo success, data = ${it}")
    }

    /**
     * Passes the PathModel to uploadByPath and returns its PathResultModel, which the onResult
     * block logs whole.
     */
    suspend fun uploadPath(param: PathModel): ApiResult<PathResultModel> = httpClient.api.uploadByPath(
        param
    ).awaitResult().onError(UploadPathErrorHandler(this)).onResult {
        MPLogger.info("===ArenaApi", "uploadByPath success, data = ${it}")
    }

    /**
     * Because it takes a prebuilt RequestBody, the caller chooses the body's content type and
     * encoding.
     */
    suspend fun fetchProjectAppList(requestBody: RequestBody): ApiResult<Any> =
        httpClient.api.listAppProjects(requestBody).awaitResult().onError(FetchProjectAppListErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "listAppProjects success, data = $it")
        }

    //项目工作台请求
    suspend fun fetchProjectWorkbenchCache(requestBody: RequestBody): ApiResult<Any> =
        httpClient.api.listTemplateProjects(requestBody).awaitResult().onError(FetchProjectWorkbenchCacheErrorHandler(this)).onResult {
            // Has the same shape as fetchProjectAppList, but targets listTemplateProjects and uses
            // its own handler.
            MPLogger.info("===ArenaApi", "listTemplateProjects success, data = $it")
        }

    /**
     * Takes a ValidTeamCodeLoginByDypnsParam and returns a TempletedLoginInfoModel. The log line
     * deliberately carries no payload.
     */
    suspend fun validTeamLoginByDypns(param: ValidTeamCodeLoginByDypnsParam): ApiResult<TempletedLoginInfoModel> =
        httpClient.api.loginWithDypns(param).awaitResult().onError(ValidTeamLoginByDypnsErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "loginWithDypns success")
        }

    /**
     * The SMS variant returns the same TempletedLoginInfoModel type as the Dypns login, and it too
     * logs no payload.
     */
    suspend fun validTeamLoginBySMS(param: ValidTeamCodeLoginBySMSParam): ApiResult<TempletedLoginInfoModel> =
        httpClient.api.loginWithSms(param).awaitResult().onError(ValidTeamLoginBySmsErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "loginWithSms success")
        }

    /**
     * Forwards the ModifyUserInfoParam to updateUserInfo. The untyped result is logged whole.
     */
    suspend fun modifyUserInfo(param: ModifyUserInfoParam): ApiResult<Any> =
        httpClient.api.updateUserInfo(param).awaitResult().onError(ModifyUserInfoErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "updateUserInfo success, userId = ${it}")
        }

    /**
     * Sends the ProjectCacheRequestParam to getDingCache and returns the result untyped.
     */
    suspend fun getProjectCacheData(param: ProjectCacheRequestParam): ApiResult<Any> =
        httpClient.api.getDingCache(param).awaitResult().onError(ProjectCacheDataErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "getDingCache success, data = ${it}")
        }

    /**
     * Passes the PublicMediaList to addAlbumFile unchanged. The Any result leaves interpretation
     * to the caller.
     */
    suspend fun uploadPublicAlbum(param: PublicMediaList): ApiResult<Any> =
        httpClient.api.addAlbumFile(param).awaitResult().onError(UploadPublicAlbumErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "addAlbumFile success, userId = ${it}")
        }

    /**
     * Paged through PublicTeamMediaListParam and returns a PageModel of PublicTeamMediaModel.
     */
    suspend fun fetchPublicTeamAlbum(param: PublicTeamMediaListParam): ApiResult<PageModel<PublicTeamMediaModel>> =
        httpClient.api.queryAlbumFiles(param).awaitResult().onError(FetchPublicTeamAlbumErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "queryAlbumFiles success, userId = ${it}")
        }

    /**
     * page and pageSize are forwarded with no bounds check. For example, page = 1 and pageSize =
     * 20 reach listTeams exactly as given, and zero or negative values would reach it unchanged
     * too.
     */
    suspend fun fetchPublicTeamList(page: Int, pageSize: Int): ApiResult<PageModel<PublicTeamModel>> =
        httpClient.api.listTeams(page, pageSize).awaitResult().onError(FetchPublicTeamListErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "listTeams success, userId = ${it}")
        }

    /**
     * Returns the String from getBasePath, which the onResult block logs as page.
     */
    suspend fun fetchUserHomePage(): ApiResult<String> = httpClient.api.getBasePath().awaitResult().onError(FetchUserHomePageErrorHandler(this)).onResult {
        MPLogger.info("===ArenaApi", "fetchUserHomePage success, page = ${it}")
    }

    /**
     * WatermarkParams carries the query, and the PageModel of WatermarkFTLModel is returned
     * unchanged.
     */
    suspend fun fetchWatermarkFtlList(params: WatermarkParams): ApiResult<PageModel<WatermarkFTLModel>> =
        httpClient.api.queryWatermarks(params).awaitResult().onError(FetchWatermarkFtlListErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "queryWatermarks success, data = $it")
        }

    /**
     * Takes no argument. As with getUserRole, only the list size is logged.
     */
    suspend fun fetchWatermarkIndustry(): ApiResult<List<IndustryModel>> =
        httpClient.api.listIndustries().awaitResult().onError(FetchWatermarkIndustryErrorHandler(this)).onResult {
            MPLogger.info("===ArenaApi", "listIndustries success, size = ${it.size}")
        }


}
