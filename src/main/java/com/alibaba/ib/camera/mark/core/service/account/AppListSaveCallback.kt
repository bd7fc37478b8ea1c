/*
 * Turns an app-list response into IBAppDbBean rows for one project and replaces that project's
 * stored apps with them. Each entry under the project id key becomes one row tagged with the given
 * member and project. The latch is counted down afterwards, whether or not saving succeeded.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import java.util.concurrent.CountDownLatch

class AppListSaveCallback(
    private val projectId: String,
    private val accountProvider: AccountProvider,
    private val latch: CountDownLatch?,
    private val memberId: String?
) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        try {
            // The response is round-tripped through a JSON string so that any response object can
            // be read as a JSONObject keyed by project id.
            val result = JSON.parseObject(JSON.toJSONString(p1))
            val location = mutableListOf<IBAppDbBean>()
            result.getJSONArray(projectId)?.forEach {
                val item = JSON.parseObject(it.toString())
                location.add(
                    IBAppDbBean().apply {
                        appId = item.getString("appId")
                        appName = item.getString("appName")
                        // The entry's appCode is stored in the scenes field.
                        scenes = item.getString("appCode")
                        this.memberId = this@AppListSaveCallback.memberId ?: ""
                        this.projectId = this@AppListSaveCallback.projectId
                        offlineAppId = item.getString("offlineAppId")
                        permissions = JSON.toJSONString(item.getJSONArray("permissions"))
                    }
                )
            }
            // Old rows are deleted only after every entry has parsed, so a parse failure leaves
            // them intact. A missing project key gives an empty list, which clears them and
            // inserts nothing.
            ProjectDbOperate.deleteAppInfoByProjectId(projectId, memberId)
            location.forEach {
                ProjectDbOperate.insert(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            accountProvider.logD("error msg ${e.localizedMessage}")
        }
        latch?.countDown()
    }

}
