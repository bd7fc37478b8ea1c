/*
 * Read-only data queries for scripts: the app id from the engine, the environment name from
 * EnvStore, the current user from IBAccount, and fixed version strings. Each method ignores its
 * params and callback and returns its result directly.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.quickjs.JSContext
import com.quickjs.JSFunction
import com.quickjs.JSObject

object IBJSDataCmd {

    fun getAppId(engine: IBJavaScriptEngine, params: Any, callback: JSFunction?): String {
        return engine.appId
    }

    fun getEnv(params: Any, callback: JSFunction?): String {
        return EnvStore.getInstance().getEnvName()
    }

    /**
     * Always returns a fresh JSObject, which is empty when no user is set. Member and organization
     * fields are read with safe calls, so a missing part passes null to set.
     */
    fun getUserInfo(params: Any, callback: JSFunction?, context: JSContext): JSObject? {
        val user = IBAccount.getInstance().user
        val jsObject = JSObject(context)
        if (user != null) {
            jsObject.set("token", user.member?.getToken()?.getAccessToken())
            jsObject.set("memberId", user.member?.getMemberId())
            jsObject.set("memberName", user.member?.getMemberName())
            jsObject.set("orgId", user.organization?.getOrgId())
            jsObject.set("orgName", user.organization?.getOrgName())
            jsObject.set("userId", user.userId)
            jsObject.set("userName", user.userName)
        }
        return jsObject
    }

    fun getClientVersion(params: Any, callback: JSFunction?): String {
        // Both version queries return the same hard-coded string.
        return "5.0.0.0"
    }

    fun getSDKVersion(params: Any, callback: JSFunction?): String {
        return "5.0.0.0"
    }
}
