/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which Retrofit turns into an object
 * that builds each request against the base URL set on the Retrofit instance. Typed @Body
 * parameters are serialized by the registered converter, and most replies are parsed into an
 * HttpResponse envelope with a typed payload. Methods returning Deferred need a coroutine call
 * adapter registered on that instance, while the few returning Call are run by the caller with
 * execute or enqueue. The methods hold no state, and nothing in the interface fixes an order
 * between them.
 */
package com.alibaba.ib.camera.mark.core.network.api

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.biz.login.repository.query.ProjectCacheQuery
import com.alibaba.ib.camera.mark.core.network.entity.AccountLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.BaseLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.BeaconListModel
import com.alibaba.ib.camera.mark.core.network.entity.BeaconListParam
import com.alibaba.ib.camera.mark.core.network.entity.DingLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.DingTalkParams
import com.alibaba.ib.camera.mark.core.network.entity.EmptyModel
import com.alibaba.ib.camera.mark.core.network.entity.FileConfigModel
import com.alibaba.ib.camera.mark.core.network.entity.IndustryModel
import com.alibaba.ib.camera.mark.core.network.entity.LoginModel
import com.alibaba.ib.camera.mark.core.network.entity.MediaModel
import com.alibaba.ib.camera.mark.core.network.entity.MemberIdModel
import com.alibaba.ib.camera.mark.core.network.entity.MessageInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.MessageListParam
import com.alibaba.ib.camera.mark.core.network.entity.MessageNumberModel
import com.alibaba.ib.camera.mark.core.network.entity.MessageParam
import com.alibaba.ib.camera.mark.core.network.entity.ModifyUserInfoParam
import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel
import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.entity.PathModel
import com.alibaba.ib.camera.mark.core.network.entity.PathResultModel
import com.alibaba.ib.camera.mark.core.network.entity.PhoneLoginModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectCacheRequestParam
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectParams
import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaList
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaListParam
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamMediaModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicUserModel
import com.alibaba.ib.camera.mark.core.network.entity.RefreshTokenModel
import com.alibaba.ib.camera.mark.core.network.entity.RefreshTokenParam
import com.alibaba.ib.camera.mark.core.network.entity.ShareCodeUrlModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoParam
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamMediaParam
import com.alibaba.ib.camera.mark.core.network.entity.TeamValidCodeModel
import com.alibaba.ib.camera.mark.core.network.entity.TempletedLoginInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.UserRoleModel
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidTeamCodeLoginByDypnsParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidTeamCodeLoginBySMSParam
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkParams
import com.alibaba.ib.camera.mark.core.network.framework.HttpResponse
import com.alibaba.ib.camera.mark.core.service.aliyun.oss.OSSKeyBean
import com.alibaba.ib.camera.mark.core.service.aliyun.sts.IBSTSData
import com.alibaba.ib.camera.mark.core.service.aliyun.sts.IBSTSDataResponse
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * A path with a leading slash resolves from the host root and drops any path in the base URL,
 * while a path without one is appended to the base URL's path. With a base URL whose path is a/,
 * /qc/system/time becomes host/qc/system/time, but qc/app/system/config/cameraFolderPath becomes
 * host/a/qc/app/system/config/cameraFolderPath.
 */
interface RetrofitApi {

    /**
     * signIn, signInWithAccount, signInWithDing and signInWithValidCode all post to /sign_in. They
     * differ only in the body the converter writes from each parameter type.
     */
    @POST("/sign_in")
    fun signIn(@Body param: BaseLoginParam): Deferred<Response<HttpResponse<LoginModel>>>

    @POST("/sign_in")
    fun signInWithAccount(@Body param: AccountLoginParam): Deferred<Response<HttpResponse<LoginModel>>>

    @POST("/sign_in")
    fun signInWithDing(@Body param: DingLoginParam): Deferred<Response<HttpResponse<LoginModel>>>

    @POST("/mob/user/projectList")
    fun listProjects(@Body params: ProjectParams): Deferred<Response<HttpResponse<List<ProjectModel>>>>

    @POST("qc/app/project/getProjectUnitTypeByMemberId")
    fun getProjectUnitTypes(@Body param: EmptyModel): Deferred<Response<HttpResponse<List<UserRoleModel>>>>

    @POST("/get_userinfo")
    fun getUserInfo(): Deferred<Response<HttpResponse<MemberIdModel>>>

    /**
     * A RequestBody parameter bypasses the converter and is sent byte for byte, so the caller
     * chooses its content type and encoding. The same holds for every RequestBody parameter below.
     */
    @POST("/get_user_orgs_with_filter")
    fun getUserOrgsWithFilter(@Body body: RequestBody): Deferred<Response<HttpResponse<List<OrganizationModel>>>>

    @POST("/choose_org")
    fun chooseOrg(@Body organization: OrganizationModel): Deferred<Response<HttpResponse<OrganizationModel>>>

    @POST("qc/app/oss/preserveImageExifInfo")
    fun preserveImageExifInfo(@Body media: MediaModel): Deferred<Response<HttpResponse<Boolean>>>

    /**
     * Returning a plain Call keeps this request outside the coroutine adapter. The Response
     * returned by execute or passed to the callback has a null body() on a non-2xx status.
     */
    @POST("/mob/sts")
    fun requestStsCredentials(@Body data: IBSTSData): Call<HttpResponse<IBSTSDataResponse>>

    @POST("/mob/user/base/path")
    fun getBasePath(): Deferred<Response<HttpResponse<String>>>

    /**
     * Typing the payload as Any leaves its shape to whatever the converter builds, so callers must
     * cast or re-read the data themselves.
     */
    @POST("/mob/app/listByProjects")
    fun listAppProjects(@Body body: RequestBody): Deferred<Response<HttpResponse<Any>>>

    @POST("/mob/template/dx/listByProjects")
    fun listTemplateProjects(@Body body: RequestBody): Deferred<Response<HttpResponse<Any>>>

    @POST("/mob/cache/version/compare")
    fun compareCacheVersion(@Body body: RequestBody): Deferred<Response<HttpResponse<Any>>>

    @POST("/mob/cache/get")
    fun getCache(@Body body: RequestBody): Deferred<Response<HttpResponse<Any>>>

    @POST("/mob/ding/cache/get")
    fun getDingCache(@Body param: ProjectCacheRequestParam): Deferred<Response<HttpResponse<Any>>>

    @POST("/mob/offline/user/cacheData")
    fun getUserCacheData(@Body query: ProjectCacheQuery?): Deferred<Response<HttpResponse<Any>>>

    /**
     * Each entry of the map becomes a request header. Retrofit rejects a null key or value when it
     * builds the request.
     */
    @POST("/mob/offline/data/sync")
    fun syncOfflineData(@Body body: RequestBody, @HeaderMap headers: HashMap<String, String>): Deferred<Response<HttpResponse<Any>>>

    @GET("qc/app/system/config/cameraFolderPath")
    fun getCameraFolderPath(): Deferred<Response<HttpResponse<FileConfigModel>>>

    /**
     * The fully qualified HttpResponse here is the same class as the imported one.
     */
    @POST("/wb/workbench/app/setMessageRead")
    fun setMessageRead(@Body param: MessageParam)
            : Deferred<Response<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<Boolean>>>

    @POST("/wb/workbench/app/getMessageNumber")
    fun getMessageNumber()
            : Deferred<Response<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<MessageNumberModel>>>

    @POST("/wb/workbench/app/getMessageList")
    fun getMessageList(@Body param: MessageListParam)
            : Deferred<Response<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<PageModel<MessageInfoModel>>>>

    @GET
    fun requestGetByUrl(@Url url: String,
                        @QueryMap params: JSONObject,
                        @HeaderMap headers: Map<String, String>)
            : Deferred<Response<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<Any>>>

    /**
     * Builds the same request as requestGetByUrl but hands back a Call, for callers that run it
     * without coroutines.
     */
    @GET
    fun getUrlForCall(@Url url: String,
                      @QueryMap params: JSONObject,
                      @HeaderMap headers: Map<String, String>)
            : Call<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<Any>>

    /**
     * postByUrl and postUrlForCall build the same POST from a caller-given url, headers and
     * prebuilt body. They differ only in returning Deferred or Call.
     */
    @POST
    fun postByUrl(@Url url: String,
                  @Body body: RequestBody?,
                  @HeaderMap headers: Map<String, String>)
            : Deferred<Response<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<Any>>>

    @POST
    fun postUrlForCall(@Url url: String,
                       @Body body: RequestBody?,
                       @HeaderMap headers: Map<String, String>)
            : Call<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<Any>>

    /**
     * The caller supplies the full target, and DingTalkParams goes through the converter, not as a
     * raw body.
     */
    @POST
    fun postDingTalk(@Url url: String, @Body params: DingTalkParams)
            : Deferred<Response<com.alibaba.ib.camera.mark.core.network.framework.HttpResponse<Any>>>

    @GET("/album/watermark/industry/queryAll")
    fun listIndustries(): Deferred<Response<HttpResponse<List<IndustryModel>>>>

    // region 协作分享相关接口
    /** 发送验证码 */
    @POST("/cuc/api/v1/authorize/captcha")
    fun requestCaptcha(@Body param: ValidCodeParam): Deferred<Response<HttpResponse<TeamValidCodeModel>>>

    @POST("/cuc/api/v1/authorize/login-with-sms")
    fun loginWithSms(@Body param: ValidTeamCodeLoginBySMSParam): Deferred<Response<HttpResponse<TempletedLoginInfoModel>>>

    @POST("/cuc/api/v1/authorize/login-with-dypns")
    fun loginWithDypns(@Body param: ValidTeamCodeLoginByDypnsParam): Deferred<Response<HttpResponse<TempletedLoginInfoModel>>>

    /**
     * This reply is not wrapped in HttpResponse, so the whole response body is handed over as Any,
     * without an envelope to unpack.
     */
    @POST("/cuc/api/token")
    fun getToken(@Body body: RequestBody, @HeaderMap params: HashMap<String, String>): Deferred<Response<Any>>

    /** 获取协作用户信息 */
    @GET("/cuc/api/v1/users/info")
    fun getPublicUserInfo(): Deferred<Response<HttpResponse<PublicUserModel>>>

    /**
     * Shares its path with getPublicUserInfo, and only the PUT method and the ModifyUserInfoParam
     * body set it apart.
     */
    @PUT("/cuc/api/v1/users/info")
    fun updateUserInfo(@Body param: ModifyUserInfoParam): Deferred<Response<HttpResponse<Any>>>

    /** 获取协作分享邀请数据 */
    @GET("/cuc/api/v1/teams/share")
    fun getTeamShareInfo(@Query("token") token: String): Deferred<Response<HttpResponse<TeamInvitationInfoModel>>>

    /** 加入协作分享 */
    @POST("/cuc/api/v1/teams/share/join")
    fun joinTeamShare(@Body param: TeamInvitationInfoParam): Deferred<Response<HttpResponse<Any>>>

    /**
     * Both paging values go into the query string, so pageNum 2 and pageSize 20 produce
     * ?pageNum=2&pageSize=20.
     */
    @GET("/cuc/api/v1/teams")
    fun listTeams(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int)
            : Deferred<Response<HttpResponse<PageModel<PublicTeamModel>>>>

    /** 上传图片（公共相册） */
    @POST("/album/file/add")
    fun addAlbumFile(@Body publicMediaList: PublicMediaList)
            : Deferred<Response<HttpResponse<Any>>>
    // endregion

    /** 获取公共相册列表 */
    @POST("/album/file/pageQuery")
    fun queryAlbumFiles(@Body param: PublicTeamMediaListParam)
            : Deferred<Response<HttpResponse<PageModel<PublicTeamMediaModel>>>>

    /** 访问企业media库 */
    @POST("qc/apps/oss/appGallery")
    fun queryAppGallery(@Body param: TeamMediaParam)
            : Deferred<Response<HttpResponse<PageModel<TeamMediaModel>>>>

    /**
     * 水印模板库
     */
    @POST("/album/watermark/pageQuery")
    fun queryWatermarks(@Body params: WatermarkParams)
            : Deferred<Response<HttpResponse<PageModel<WatermarkFTLModel>>>>

    @GET("/qc/system/time")
    fun getSystemTime()
            : Deferred<Response<HttpResponse<Any>>>

    @GET("qc/open/system/config/camera.share.url")
    fun getShareCodeUrl(): Deferred<Response<HttpResponse<ShareCodeUrlModel>>>

    /**
     * Both values are sent as query parameters, and Retrofit URL-encodes targetDir. For example,
     * 3600 as the duration yields policyDurationSeconds=3600.
     */
    @GET("qc/app/oss/stsAssumeRolePolicy")
    fun getOssStsPolicy(
        @Query("targetDir") targetDir: String,
        @Query("policyDurationSeconds") policyDurationSeconds: Int
    ): Deferred<Response<HttpResponse<OSSKeyBean>>>

    /**
     * A null bucketName is omitted from the query string entirely, so only appId, targetDir and
     * policyDurationSeconds are sent.
     */
    @GET("/library/file/getStsAssumeRolePolicy")
    fun getStsAssumeRolePolicy(
        @Query("appId") appId: String,
        @Query("targetDir") targetDir: String,
        @Query("policyDurationSeconds") policyDurationSeconds: Int,
        @Query("bucketName") bucketName: String?
    ): Deferred<Response<HttpResponse<OSSKeyBean>>>

    @POST("/library/file/uploadByPath")
    fun uploadByPath(@Body path: PathModel): Deferred<Response<HttpResponse<PathResultModel>>>

    /**
     * sendSmsByIbCamera, sendSms and requestCaptcha all post a ValidCodeParam. They differ only in
     * path and in the payload type they parse.
     */
    @POST("/send_sms_by_ib_camera")
    fun sendSmsByIbCamera(@Body param: ValidCodeParam): Deferred<Response<HttpResponse<PhoneLoginModel>>>

    @POST("/get_user_orgs")
    fun getUserOrgs(): Deferred<Response<HttpResponse<List<OrganizationModel>>>>

    @GET("/org/mobile/rbac/menu/org/manage")
    fun getOrgManageMenu(): Deferred<Response<HttpResponse<Boolean>>>

    @POST("/sendsms")
    fun sendSms(@Body param: ValidCodeParam): Deferred<Response<HttpResponse<Boolean>>>

    @POST("/sign_in")
    fun signInWithValidCode(@Body param: ValidCodeLoginParam): Deferred<Response<HttpResponse<LoginModel>>>

    @POST("/refresh_token")
    fun refreshToken(@Body param: RefreshTokenParam): Deferred<Response<HttpResponse<RefreshTokenModel>>>

    @POST("/labs/lbs/getProjectBeaconList")
    fun getProjectBeaconList(@Body param: BeaconListParam): Deferred<Response<HttpResponse<BeaconListModel>>>
}
