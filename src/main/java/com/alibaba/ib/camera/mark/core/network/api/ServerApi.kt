/*
 * Builds two HTTP clients on first use and keeps them, then sends every request in the app through
 * one of them. The Reos client talks to the environment's remote host and handles member login,
 * SMS, organizations and the plain token refresh; the Arena client handles team, project, media,
 * message and cache calls. Most functions forward their arguments and return the client call's
 * result, or null when no client comes back. refreshTeamToken posts a refresh-token grant, stores
 * the new tokens in HttpController.defaultPair, the current member and the cookie, and on a 303 or
 * 401 response logs the user out through the account provider.
 */
package com.alibaba.ib.camera.mark.core.network.api

import android.util.Base64
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.login.repository.query.ProjectCacheQuery
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.BaseLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.BeaconListParam
import com.alibaba.ib.camera.mark.core.network.entity.DingLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.DingTalkParams
import com.alibaba.ib.camera.mark.core.network.entity.MediaModel
import com.alibaba.ib.camera.mark.core.network.entity.MessageListParam
import com.alibaba.ib.camera.mark.core.network.entity.MessageParam
import com.alibaba.ib.camera.mark.core.network.entity.ModifyUserInfoParam
import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel
import com.alibaba.ib.camera.mark.core.network.entity.PathModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectCacheRequestParam
import com.alibaba.ib.camera.mark.core.network.entity.ProjectParams
import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaList
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaListParam
import com.alibaba.ib.camera.mark.core.network.entity.RefreshTokenParam
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoParam
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidTeamCodeLoginBySMSParam
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkParams
import com.alibaba.ib.camera.mark.core.network.framework.HttpClient
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.mpaas.mas.adapter.api.MPLogger
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import network.okhttp.HostUrlVerifier
import network.okhttp.VersionHeaderInterceptor
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.RequestBody

object ServerApi {
    /**
     * Cached Reos client, filled by getReosApi on its first call; it is public, so other code can
     * replace or clear it.
     */
    @JvmField
    var reosApi: ReosApi? = null
    @JvmField
    var arenaApi: ArenaApi? = null
    /**
     * In this file this flag is only reset to false, on both the success and the failure path of
     * refreshTeamToken once a response arrives.
     */
    var refreshing = AtomicBoolean(false)

    /**
     * Milliseconds, used by both clients: 8 s to connect and 30 s to read.
     */
    const val connectTimeout = 8 * 1000L
    const val readTimeout = 30 * 1000L


    /**
     * Returns the cached client or builds one; the host is read from EnvStore only at build time,
     * so later environment changes do not reach an already cached client.
     */
    fun getReosApi(): ReosApi? {
        return reosApi ?: ReosApi(
            HttpClient.Builder().also {
                it.connectTimeout = connectTimeout
                it.readTimeout = readTimeout
                it.baseUrl = EnvStore.getInstance().remoteHost ?: ""
                it.interceptor = VersionHeaderInterceptor("5000000")
                // The hostname verifier gets the single host parsed from remoteHost; toHttpUrl
                // throws IllegalArgumentException unless that string is a full http or https URL.
                it.hostnameVerifier = HostUrlVerifier(arrayOf((EnvStore.getInstance().remoteHost ?: "").toHttpUrl().host))
            }.build()
        ).apply {
            reosApi = this
        }
    }

    /**
     * Built and cached like the Reos client, but its base URL comes from the teamId value, and it
     * carries logout and refresh-token listeners that the HttpClient can call back.
     */
    fun getArenaApi(): ArenaApi? {
        return arenaApi ?: ArenaApi(
            HttpClient.Builder().also {
                it.connectTimeout = connectTimeout
                it.readTimeout = readTimeout
                it.baseUrl = EnvStore.getInstance().teamId ?: ""
                it.interceptor = VersionHeaderInterceptor("5000000")
                it.onLogoutListener = ServerApiArenaLogoutListener()
                it.onRefreshTokenListener = ServerApiArenaRefreshTokenListener()
            }.build()
        ).apply {
            arenaApi = this
        }
    }

    /**
     * Reading httpClient only forces the Arena client to be built; the value is discarded.
     */
    fun verifyArenaApi() {
        getArenaApi()?.httpClient
    }

    /**
     * Sends the current default token pair to the Reos client; handleResult then picks the failure
     * or success handler, and both receive the same callback.
     */
    suspend fun refreshToken(callback: ((Boolean) -> Unit)?) {
        val param = RefreshTokenParam(
            HttpController.defaultPair.first,
            HttpController.defaultPair.second
        )
        val result = getReosApi()?.refreshToken(param) ?: return
        result.handleResult(ServerApiRefreshTokenFailure(callback), ServerApiRefreshTokenSuccess(callback))
    }

    /**
     * Each forwarding function below returns null when no client is returned, otherwise whatever
     * the client method returns.
     */
    suspend fun switchOrganization(organizationModel: OrganizationModel) =
        getReosApi()?.switchOrganization(organizationModel)

    suspend fun uploadPublicAlbum(uploadList: PublicMediaList) = getArenaApi()?.uploadPublicAlbum(uploadList)

    /**
     * Same form-post endpoint as refreshTeamToken, but sent without the Basic authorization
     * argument.
     */
    suspend fun teamLogin(body: RequestBody) = getArenaApi()?.postFormEncoded(body)

    suspend fun getInvitationInfo(teamId: String) = getArenaApi()?.getTeamInvitationInfo(teamId)

    suspend fun joinTeam(info: TeamInvitationInfoParam) = getArenaApi()?.joinTeam(info)

    suspend fun validCodeLogin(params: BaseLoginParam) = getReosApi()?.validCodeLogin(params)

    suspend fun dingLogin(dingLoginParam: DingLoginParam) = getReosApi()?.dingLogin(dingLoginParam)

    suspend fun getMemberManage() = getArenaApi()?.getMemberManage()

    suspend fun getShareCodeUrl() = getArenaApi()?.getShareCodeUrl()

    suspend fun getTeamUserInfo() = getArenaApi()?.getTeamUserInfo()

    suspend fun getFileConfig() = getArenaApi()?.getFileConfig()

    suspend fun uploadExif(pathModel: MediaModel) = getArenaApi()?.uploadExif(pathModel)

    suspend fun uploadPath(pathModel: PathModel) = getArenaApi()?.uploadPath(pathModel)

    suspend fun fetchWatermarkIndustry() = getArenaApi()?.fetchWatermarkIndustry()

    suspend fun fetchWatermarkFtlList(param: WatermarkParams) = getArenaApi()?.fetchWatermarkFtlList(param)

    suspend fun fetchUserProjectList(param: ProjectParams) = getArenaApi()?.fetchUserProjectList(param)

    suspend fun fetchUserHomePage() = getArenaApi()?.fetchUserHomePage()

    suspend fun fetchPublicTeamList(pageIndex: Int, pageSize: Int) =
        getArenaApi()?.fetchPublicTeamList(pageIndex, pageSize)

    suspend fun fetchPublicTeamAlbum(param: PublicTeamMediaListParam) =
        getArenaApi()?.fetchPublicTeamAlbum(param)

    suspend fun getUserRole() = getArenaApi()?.getUserRole()

    suspend fun fetchProjectAppList(param: RequestBody) = getArenaApi()?.fetchProjectAppList(param)

    suspend fun fetchProjectWorkbenchCache(param: RequestBody) =
        getArenaApi()?.fetchProjectWorkbenchCache(param)

    suspend fun syncBizData(
        requestBody: RequestBody,
        headers: HashMap<String, String>
    ) = getArenaApi()?.syncBizData(requestBody, headers)

    suspend fun getMemberId() = getReosApi()?.getMemberId()

    suspend fun getOrganizationList() = getReosApi()?.getOrganizationList()

    suspend fun getOrganizationsWithFilter(param: JSONObject) = getReosApi()?.getOrganizationsWithFilter(param)

    suspend fun compareCacheData(bodyMap: JSONObject) = getArenaApi()?.compareCacheData(bodyMap)

    suspend fun modifyUserInfo(info: ModifyUserInfoParam) = getArenaApi()?.modifyUserInfo(info)

    //为其他小程序提供的请求
    suspend fun miniPostRequest(url: String, data: RequestBody, headers: Map<String, String>) =
        getArenaApi()?.miniPostRequest(url, data, headers.toMutableMap())

    /**
     * Headers are copied with toMutableMap, so the client can change the copy without touching the
     * caller's map.
     */
    suspend fun miniGetRequest(url: String, data: JSONObject, headers: Map<String, String>) =
        getArenaApi()?.miniGetRequest(url, data, headers.toMutableMap())

    suspend fun getCacheData(param: ProjectCacheQuery) = getArenaApi()?.getCacheData(param)

    suspend fun getRealTime() = getArenaApi()?.getRealTime()

    /**
     * 获取待办信息
     */
    suspend fun getMessageList(messageParam: MessageListParam) = getArenaApi()?.getMessageList(messageParam)

    /**
     * 设置已读
     */
    suspend fun setMessageRead(messageParam: MessageParam) = getArenaApi()?.setMessageRead(messageParam)

    /**
     * 获取消息中心数量
     */
    suspend fun getMessageNumber() = getArenaApi()?.getMessageNumber()

    /**
     * 获取信标工单列表
     */
    suspend fun getProjectBeaconList(param: BeaconListParam) = getArenaApi()?.getProjectBeaconList(param)


    /**
     * SMS sending goes to the Reos client, while the team SMS login below goes to the Arena
     * client.
     */
    suspend fun sendSms(verifyParam: ValidCodeParam) = getReosApi()?.sendSms(verifyParam)

    suspend fun validTeamCodeLoginBySMS(
        param: ValidTeamCodeLoginBySMSParam
    ) = getArenaApi()?.validTeamLoginBySMS(param)

    suspend fun sendDingTalk(
        url:String,
        param: DingTalkParams
    ) = getArenaApi()?.sendDingTalk(url,param)

    suspend fun getProjectCacheData(param: ProjectCacheRequestParam) = getArenaApi()?.getProjectCacheData(param)

    suspend fun fetchTeamAlubm(
        param: TeamMediaParam
    ) = getArenaApi()?.fetchTeamAlubm(param)

    /**
     * projectName may be null and is passed on unchanged together with total_size.
     */
    suspend fun fetchOSSKey2(
        projectId: String,
        url: String,
        total_size: Int,
        projectName: String?
    ) = getArenaApi()?.fetchOssKey2(projectId, url, total_size, projectName)

    suspend fun fetchOSSKey(
        key: String,
        size: Int
    ) = getArenaApi()?.fetchOSSKey(key,size)

    suspend fun incrementCacheData(bodyMap: JSONObject) = getArenaApi()?.incrementCacheData(bodyMap)

    // Refresh-token grant, authenticated with the client credentials as Basic auth
    suspend fun refreshTeamToken(callback: ((Boolean) -> Unit)?) {
        // NO_WRAP keeps the Base64 text on one line; a line break would break the header value.
        val authorization = "Basic " + Base64.encodeToString(
            "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )
        // The refresh_token field is added only when the default pair holds one; otherwise the
        // form carries only grant_type.
        val formBuilder = FormBody.Builder()
            .add("grant_type", "refresh_token")
        HttpController.defaultPair.second?.let {
            formBuilder.add("refresh_token", it)
        }

        // Without an arena client this returns without invoking the callback or touching
        // refreshing. The Basic header goes on this request alone: the default pair keeps the
        // user's token for the requests made while the refresh is in flight.
        val deferred = getArenaApi()?.postFormEncoded(formBuilder.build(), authorization) ?: return
        // await suspends until the response arrives; its status and body are then read in this
        // block.
        deferred.await().run {
            // The callback runs before the new tokens are stored, so during that call defaultPair
            // and the cookie still hold the old values.
            callback?.invoke(isSuccessful)
            if (isSuccessful) {
                refreshing.set(false)
                val result = body()
                if (result is Map<*, *>) {
                    // For example, an access_token of abc becomes "Bearer abc", and the same
                    // string is used for the default pair, the member token and the cookie.
                    val accessToken = "Bearer ${result["access_token"]}"
                    val refreshToken = result["refresh_token"].toString()
                    val expires = result["expires_in"].toString().toDouble()
                    // Replacing the default pair makes every later request carry the new tokens.
                    HttpController.defaultPair = Pair(accessToken, refreshToken)
                    val tokenCreateResult =
                        IBAccount.getInstance().user?.member?.createOrUpdateToken(accessToken, refreshToken, expires.toLong())
                    MPLogger.debug("refreshToken", "tokenCreateResult : $tokenCreateResult")
                    CookieManager.setCookie(accessToken)
                }
            } else {
                // Only 303 and 401 log the user out; any other failure, such as 500, just clears
                // the flag and keeps the stored tokens.
                if (code() in arrayOf(303, 401)) {
                    IBProviderManager.getProvider("accountProvider")?.callMethod(
                        "logout",
                        null
                    ) { }
                }
                refreshing.set(false)
            }
        }
    }
}
