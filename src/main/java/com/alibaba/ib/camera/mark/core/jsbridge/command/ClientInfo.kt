/*
 * Answers the clientInfo bridge command with a fixed version string, the application label from
 * the package manager and a bundleId derived from the package name.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alipay.mobile.h5container.api.H5BridgeContext

class ClientInfo : ICommand() {
    override suspend fun execute(context: H5BridgeContext, param: JSONObject): JSResponse<Any> {
       return JSResponse(0, "ok", JSONObject().apply {
           put("version", "5.0.0.0")
           put("name", IBApplication.instance.applicationInfo.loadLabel(IBApplication.instance.packageManager).toString())

           val pkgName = IBApplication.instance.packageName
           // Only the package com.alibaba.ib.ibrick is reported as com.alibaba.ib.elephant; every
           // other package name is returned unchanged.
           put("bundleId", if ("com.alibaba.ib.ibrick" == pkgName) "com.alibaba.ib.elephant" else pkgName)
       })
    }

    override fun getName(): String {
        return "clientInfo"
    }
}
