/*
 * Reacts to a login result by running the account provider's login hook and then moving the user
 * to the next screen. When a non-null UserModel arrives, it looks up "accountProvider" in
 * IBProviderManager and calls its "login" method. It then picks a target activity from the
 * signed-in member's client type, adds any deep link's host and query as extras, starts that
 * activity and finishes LoginActivity. The client type is read from IBAccount, not from the
 * observed value.
 */
package app.exit

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.alibaba.aes.R
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.biz.camera.CameraActivity
import com.alibaba.ib.camera.mark.biz.login.LoginActivity
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.UserModel
import com.alibaba.ib.camera.mark.core.service.upload.IBProviderInterface
import com.alibaba.ib.camera.mark.core.uikit.base.NoPermissionActivity
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import com.mpaas.mas.adapter.api.MPLogger
import java.net.URLDecoder

class LoginObserver(private val activity: LoginActivity) : Observer<Any?> {

    override fun onChanged(o: Any?) {

        MPLogger.debug(activity.TAG, JSON.toJSONString(o))

        // A null value skips everything. A non-null value of another type throws here, outside the
        // try below.
        val userModel = o as UserModel?
        if (userModel != null) {
            val callback: CallBack? = object : CallBack {
                override fun onNotify(boolean: Boolean) {
                }

                override fun onError() {
                }
            }

            val providersMap = IBProviderManager.providersMap
            // The provider is null when the map is missing or has no "accountProvider" key. The
            // safe call below then skips the login hook without error.
            val provider: IBProviderInterface? = if (providersMap == null) {
                MPLogger.debug("IBUtil", "providerMap is null")
                null
            } else {
                providersMap["accountProvider"]
            }
            provider?.callMethod("login", null, callback)

            //自动选择主页跳转
            try {
                MPLogger.debug(activity.TAG, "client : ${IBAccount.getInstance().user?.member?.getClientType()?.name}")
                // A null member or client type falls to the else branch and opens CameraActivity.
                val nextIntent: Intent = when (IBAccount.getInstance().user?.member?.getClientType()) {
                    //无权限
                    CLIENTTYPE.NO_PERMISSION -> {
                        val intent = Intent(activity, NoPermissionActivity::class.java)
                        val router = IBAccount.getInstance().user?.member?.getRouter()
                        MPLogger.debug(activity.TAG, "no permission url $router")
                        val appName = activity.getString(R.string.app_name)
                        // An empty or null router falls back to a built-in permission page URL
                        // whose title is the app name. Only its query parameters are used, as
                        // intent extras.
                        val routeUri = Uri.parse(
                            if (TextUtils.isEmpty(router))
                                "https://portal.example/homepage/permission?title=" + appName +
                                    "&tips=请等待管理员完成权限配置&linker=张三&linkUrl=dingtalk://dingtalkclient/action/sendmsg?dingtalk_id=user0001"
                            else router
                        )
                        // A parameter missing from the URI puts a null extra. NoPermissionActivity
                        // receives the values already decoded by Uri.
                        intent.putExtra("tips", routeUri.getQueryParameter("tips"))
                        intent.putExtra("linker", routeUri.getQueryParameter("linker"))
                        intent.putExtra("linkUrl", routeUri.getQueryParameter("linkUrl"))
                        intent.putExtra("title", routeUri.getQueryParameter("title"))
                        intent
                    }
                    CLIENTTYPE.WORKBENCH -> {
                        Intent(activity, MainActivity::class.java)
                    }
                    else -> {
                        Intent(activity, CameraActivity::class.java)
                    }
                }

                val deepLinkUri = activity.deepLinkUri
                //存在链接
                deepLinkUri?.let {
                    // Host and query are URL-decoded again before being forwarded, so the next
                    // screen gets plain text.
                    val schemeEvent = URLDecoder.decode(it.host, "UTF-8")
                    val query = activity.deepLinkUri?.query?.let { q -> URLDecoder.decode(q, "UTF-8") }
                    nextIntent.putExtra("schemeEvent", schemeEvent)
                    nextIntent.putExtra("query", query)
                }
                // Finishing right after starting removes the login screen from the back stack, so
                // Back does not return to it.
                activity.startActivity(nextIntent)
                activity.finish()
                MPLogger.debug(activity.TAG, "afterLoginSuccess")
            } catch (e: Throwable) {
                MPLogger.debug(activity.TAG, "afterLoginFail ${e.localizedMessage}")
            }
        }
    }
}
