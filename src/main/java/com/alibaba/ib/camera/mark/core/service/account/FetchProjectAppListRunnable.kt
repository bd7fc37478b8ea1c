/*
 * Fetches the apps of the given projects from the server and turns each returned app into an
 * IBAppDbBean tagged with its project id and member id. The resulting list is stored on the
 * provider. The optional latch is counted down after a server error, after the data branch whether
 * parsing worked or not, and when the request throws, so a waiting thread can continue. The
 * callback runs only on the server-error and thrown-request paths.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.mpaas.mas.adapter.api.MPLogger
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

class FetchProjectAppListRunnable(private val projectIds: List<String>,
                                  private val provider: AccountProvider,
                                  private val latch: CountDownLatch?,
                                  private val callback: (() -> Unit)?,
                                  private val memberId: String?) : Runnable {

    override fun run() {
        // run returns at once; the work happens in a new IO coroutine scope that nothing here
        // cancels.
        CoroutineScope(Dispatchers.IO).launch {
            kotlin.runCatching {
                // The request body holds a single projectIds entry carrying the whole id list.
                val map = hashMapOf(
                    "projectIds" to projectIds
                )
                val result = ServerApi.fetchProjectAppList(
                        provider.createJsonRequestBody(map))

                // The first lambda receives the server error code and message, and the second
                // receives the payload.
                result?.handleResult({ code, msg ->
                            latch?.countDown()
                            MPLogger.debug("===AccountProvider", "code ${code} msg $msg count : ${latch?.count}")
                            callback?.invoke()
                        }) { data ->
                            try {
                                // The response maps each project id to its array of apps.
                                val projectApps = JSON.parseObject(JSON.toJSONString(data))
                                val list = arrayListOf<IBAppDbBean>()
                                projectIds.forEach {
                                    // Ids with no entry in the response are skipped, so those
                                    // projects contribute no beans.
                                    val projectApp = projectApps.getJSONArray(it) ?: return@forEach
                                    projectApp.forEach { projectAppStr ->
                                        val projectAppJson =
                                                JSON.parseObject(projectAppStr.toString())
                                        // appCode is stored in scenes, and a null memberId becomes
                                        // an empty string.
                                        with(IBAppDbBean()) {
                                            appId = projectAppJson.getString("appId")
                                            appName = projectAppJson.getString("appName")
                                            scenes = projectAppJson.getString("appCode")
                                            this.memberId = this@FetchProjectAppListRunnable.memberId ?: ""
                                            projectId = it
                                            offlineAppId = projectAppJson.getString("offlineAppId")
                                            // The bean is added before permissions are set, but
                                            // the same object is in the list, so the later
                                            // assignment still shows there.
                                            list.add(this)
                                            // Permissions are kept as a JSON string, and only when
                                            // the array is present.
                                            projectAppJson.getJSONArray("permissions")?.let {
                                                permissions = JSON.toJSONString(it)
                                            }
                                        }
                                    }
                                }
                                // This replaces the provider's app list, even with an empty list;
                                // after a parse exception the old list stays.
                                provider.appDbBeanList = list
                            } catch (e: Exception) {
                                e.printStackTrace()
                                MPLogger.debug("===AccountProvider", "error msg ${e.localizedMessage}")
                            }
                            // Unlike the error paths, this branch does not invoke the callback.
                            latch?.countDown()
                        }
            }.onFailure { e ->
                MPLogger.debug("===AccountProvider", "request error msg ${e.localizedMessage}")
                // Failures thrown by the request, such as network errors, end up here.
                latch?.countDown()
                callback?.invoke()
            }
        }
    }

}
