/*
 * Holds the login form state as LiveData and runs the sign-in flows, with static companion entry
 * points that act on a given instance or launch on its viewModelScope. initUserInfo sorts the
 * signed-in user object into a client type and points storage at a per-user directory. It then
 * writes the user, member, organization and token records through IBAccount, and only when all of
 * them succeed saves the user locally and posts it to userLiveData. Otherwise it logs, toasts and
 * tracks a failure. teamLogin stores the returned tokens on the view model fields that
 * initUserInfo reads later, so a login flow must fill them before initUserInfo runs.
 */
package com.alibaba.ib.camera.mark.biz.login.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.repository.local.UserLocalData
import com.alibaba.ib.camera.mark.biz.login.repository.remote.UserRemoteData
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.LoginModel
import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicUserModel
import com.alibaba.ib.camera.mark.core.network.entity.UserModel
import com.alibaba.ib.camera.mark.core.network.entity.getUserBean
import com.alibaba.ib.camera.mark.core.network.entity.getPublicUserBean
import com.alibaba.ib.camera.mark.core.network.entity.getPrivateUserBean
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.mpaas.mas.adapter.api.MPLogger
import app.util.text.logMpDebug
import kotlinx.coroutines.launch
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import okhttp3.FormBody

class LoginViewModel : BaseViewModel() {

    companion object {
        /**
         * Whatever modelClass is asked for, a new LoginViewModel is returned under an unchecked
         * cast to T.
         */
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return LoginViewModel().apply {
                    MPLogger.debug("===LoginViewModel", "LoginViewModel.create()!")
                } as T
            }

        }


        var dingTalkAuthCallback: ((String) -> Unit)? = null

        /**
         * Static bridge that forwards to the instance method of the given view model.
         */
        @JvmStatic
        fun getMemberId(viewModel: LoginViewModel, loginModel: LoginModel) {
            viewModel.getMemberId(loginModel)
        }

        /**
         * Takes Any? and branches on its runtime type. PublicUserModel and plain UserModel are
         * both stored as public data with the HERMA client type and an empty router, while
         * PrivateUserModel takes its type from homePath. Any other value, null included, is
         * tracked as a failure and then thrown.
         */
        @JvmStatic
        fun initUserInfo(viewModel: LoginViewModel, user: Any?) {
            var router = ""
            val clientType: String
            val userBean: UserModel
            when (user) {
                is PublicUserModel -> {
                    // isPublicData() reads this flag back further down to choose which bean shape
                    // saveUser receives.
                    UserLocalData.getInstance().putBoolean("keyIsPublicData", true)
                    userBean = user.getUserBean()
                    clientType = CLIENTTYPE.HERMA.name
                }
                is PrivateUserModel -> {
                    UserLocalData.getInstance().putBoolean("keyIsPublicData", false)
                    // 根据首页地址判断客户端类型
                    clientType = when {
                        user.homePath == "https://portal.example/homepage/#/camera" -> CLIENTTYPE.BASIC.name
                        user.homePath?.startsWith("https://portal.example/homepage/#/workbench") == true ->
                            CLIENTTYPE.WORKBENCH.name
                        user.homePath?.startsWith("https://portal.example/homepage/permission") == true ->
                            CLIENTTYPE.NO_PERMISSION.name
                        else -> {
                            // 无匹配首页时跳转到无权限提示页
                            val appName = IBApplication.instance.getString(R.string.app_name)
                            // homePath is overwritten here, so the router stored in the member
                            // record points to the permission page with the app name filled in.
                            user.homePath = "https://portal.example/homepage/permission?title=$appName" +
                                "&tips=请等待管理员完成权限配置&linker=张三" +
                                "&linkUrl=dingtalk://dingtalkclient/action/sendmsg?dingtalk_id=user0001"
                            CLIENTTYPE.NO_PERMISSION.name
                        }
                    }
                    // Only private users carry a router; the other branches leave it empty.
                    router = user.homePath ?: ""
                    userBean = user.getUserBean()
                }
                is UserModel -> {
                    UserLocalData.getInstance().putBoolean("keyIsPublicData", true)
                    clientType = CLIENTTYPE.HERMA.name
                    userBean = user
                }
                else -> {
                    logMpDebug(
                        "===LoginViewModel",
                        "tag",
                        "Exception",
                        "msg",
                        "===LoginViewModel",
                        "Exception"
                    )
                    // The failure is tracked before the throw, so it is recorded even though the
                    // caller receives the exception.
                    TrackerP.trackStepError("login_failure", "initUserInfo", "", "登录用户类型异常")
                    throw Exception("登录用户类型异常")
                }
            }

            val store = EnvStore.getInstance()
            // The per-user key is userId and unitId joined as text, e.g. userId 12 and unitId 3
            // give 123.
            store.initForUser(userBean.userId + userBean.unitId)
            val userPath = store.userDir.toString()
            // Storage is set to this directory before any account record is created.
            StorageOperate.initUserInfo(IBApplication.instance, userPath)
            Log.d("===InitUserInfo", "storage set  UserPath $userPath finish")

            val userCreateResult = IBAccount.getInstance().createOrUpdateUser(userBean)
            // These calls go through IBAccount.getInstance().user, so if that user is null, every
            // result after the first is null.
            val memberCreateResult =
                IBAccount.getInstance().user?.createOrUpdateMember(userBean, clientType, router)
            // HERMA users get a fixed placeholder organization instead of one built from their own
            // bean.
            val orgCreateResult = if (clientType == CLIENTTYPE.HERMA.name) {
                val hermaOrganization = UserModel("", "", "herma", "示例组织", "", "", "")
                IBAccount.getInstance().user?.createOrUpdateOrganization(hermaOrganization)
            } else {
                IBAccount.getInstance().user?.createOrUpdateOrganization(userBean)
            }
            // Token values come from the view model fields, so the calling flow must have set them
            // beforehand; null fields are passed on unchanged.
            val tokenCreateResult = IBAccount.getInstance().user?.member?.createOrUpdateToken(
                viewModel.accessToken,
                viewModel.refreshToken,
                viewModel.expiresIn
            )

            if (userCreateResult) {
                // The nullable results are compared with == true, so a null counts as failure just
                // like false.
                if (memberCreateResult == true && orgCreateResult == true && tokenCreateResult == true) {
                    if (UserLocalData.getInstance().isPublicData()) {
                        UserLocalData.getInstance().saveUser(userBean.getPublicUserBean())
                    } else {
                        UserLocalData.getInstance().saveUser(userBean.getPrivateUserBean())
                    }
                    // userLiveData is written with value rather than postValue, so this path must
                    // run on the main thread.
                    viewModel.userLiveData.value = userBean
                    return
                }
            }

            // Reached when any step failed; the message lists all four results for the log.
            val message = "用户信息存在问题 userCreateResult : ${userCreateResult}" +
                "orgCreateResult : ${orgCreateResult}" +
                "memberCreateResult : ${memberCreateResult}" +
                "tokenCreateResult : $tokenCreateResult"
            logMpDebug(
                "===LoginViewModel",
                "tag",
                message,
                "msg",
                "===LoginViewModel",
                message
            )
            ShowToast.show("用户信息存在问题，请联系系统管理员")
            TrackerP.trackStepError("login_failure", "initUserInfo", "", "用户信息存在问题")
        }

        @JvmStatic
        fun handleLoginModel(viewModel: LoginViewModel, loginModel: LoginModel) {
            // The cookie is set before the home page fetch and role lookup start. The fetch runs
            // only when the login model has a member, while the role lookup is launched either
            // way.
            CookieManager.setCookie(loginModel.accessToken)
            val member = loginModel.member
            member?.let { viewModel.fetchUserHomePage(it) }
            viewModel.viewModelScope.launch { viewModel.getUserRole() }
        }

        @JvmStatic
        fun accountLogin(viewModel: LoginViewModel, flag: Boolean = false) {
            // Runs on viewModelScope, so the login is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.accountLogin(flag) }
        }
    }


    var organizations: List<OrganizationModel>? = null
    var currentUser: UserModel? = null
    /**
     * Filled by a login flow and read by initUserInfo when it creates the token record.
     */
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long? = null

    var routerPath: String = ""

    /**
     * Starts with the account IBAccount already holds, or null when none is signed in.
     */
    val userLiveData = MutableLiveData(IBAccount.getInstance().user?.toUserModel())

    val loginModelLiveData = MutableLiveData<LoginModel>()

    val accountLiveData = MutableLiveData("")
    val phoneLiveData = MutableLiveData("")

    val codeLiveData = MutableLiveData("")

    val passwordLiveData = MutableLiveData("")

    val captchaLiveData = MutableLiveData("")

    val loadingLiveData = MutableLiveData(false)

    val errorLiveData = MutableLiveData("")

    val nameLiveData = MutableLiveData("")

    val agreementLiveData = MutableLiveData(false)
    val loginEnabledLiveData = MutableLiveData(false)
    var homePath = ""


    fun clearPassword() {
        passwordLiveData.value = ""
    }

    fun setLoading(enabled: Boolean) {
        loginEnabledLiveData.value = enabled
    }

    fun chooseOrganization(organization: OrganizationModel) {
        // Loading is shown before the request, and both the success and the failure callbacks
        // receive this view model.
        viewModelScope.launch {
            showLoading("", true)
            UserRemoteData.chooseOrganization(
                organization,
                onSuccess = ChooseOrganizationSuccess(this@LoginViewModel),
                onError = ChooseOrganizationFailure(this@LoginViewModel)
            )
        }

    }

    var accessTokenMld: String? = null
    var refreshTokenMld: String? = null
    var expiresInMld: Long = 0L

    fun teamLogin(userName: String, password: String) {
        viewModelScope.launch {
            // Password-grant form with the user name and password exactly as given.
            val requestBody: FormBody = FormBody.Builder()
                .add("grant_type", "password")
                .add("username", userName)
                .add("password", password)
                .build()
            UserRemoteData.teamLogin(requestBody, TeamLoginErrorCallback(this@LoginViewModel), {
                // Only a Map response is handled; any other success payload is ignored.
                if (it is Map<*, *>) {
                    // The stored value is the access token prefixed with Bearer and a space, and
                    // the cookie gets the same text.
                    val token = "Bearer " + it["access_token"]
                    // Kept where initUserInfo stores the token from, as for the other sign-ins.
                    accessToken = token
                    refreshToken = it["refresh_token"].toString()
                    // The raw JSON number arrives as a Double (3600.0), as refreshTeamToken reads it.
                    expiresIn = it["expires_in"].toString().toDouble().toLong()
                    // HttpController.defaultPair receives the same token pair, with empty strings
                    // in place of nulls.
                    HttpController.defaultPair = Pair(accessToken ?: "", refreshToken ?: "")
                    CookieManager.setCookie(accessToken ?: "")

                    // Called only after the tokens, pair and cookie are all in place.
                    getTeamUserInfo()
                }
            })
        }
    }

}
