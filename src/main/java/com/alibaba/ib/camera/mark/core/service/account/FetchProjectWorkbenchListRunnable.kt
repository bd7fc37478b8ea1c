/*
 * Fetches workbench cache data for a set of project IDs on an IO coroutine and stores one cache
 * row per ID on the provider. run returns at once because the work is launched asynchronously, so
 * a caller that must wait blocks on the CountDownLatch that is passed in. The failure handler and
 * the exception handler both count the latch down and fire the optional callback.
 */
package com.alibaba.ib.camera.mark.core.service.account

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectCacheDbBean
import com.mpaas.mas.adapter.api.MPLogger
import com.alibaba.ib.camera.mark.core.network.framework.handleResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

internal class FetchProjectWorkbenchListRunnable(
    private val projectList: List<String>,
    private val provider: AccountProvider,
    private val latch: CountDownLatch?,
    private val callback: (() -> Unit)?,
    private val memberId:String
) : Runnable {
    override fun run() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val params = hashMapOf<String, Any?>(
                    "projectIds" to projectList
                )
                ServerApi.fetchProjectWorkbenchCache(
                    provider.createJsonRequestBody(params)
                )?.handleResult({ code, msg ->
                    latch?.countDown()
                    MPLogger.debug("===AccountProvider", "code $code msg $msg count : ${latch?.count}")
                    callback?.invoke()
                }, {
                    try {
                        // Round-trips the response through JSON text to get a JSONObject keyed by
                        // project ID, whatever type the response object has.
                        val record = JSON.parseObject(JSON.toJSONString(it))
                        val list = projectList.map { s ->
                            IBProjectCacheDbBean().apply {
                                projectId = s
                                memberId = this@FetchProjectWorkbenchListRunnable.memberId
                                // An ID missing from the response yields a null array here.
                                value = JSON.toJSONString(record.getJSONArray(s))
                                key = "workBench"
                            }
                        }
                        MPLogger.debug("===AccountProvider", "mProjectCacheList " + list.size)
                        // Replaces the provider's whole cache list rather than appending to it,
                        // using a mutable ArrayList copy.
                        provider.projectCacheDbBeanList = ArrayList(list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MPLogger.debug("===AccountProvider", "error msg ${e.localizedMessage}")
                    }
                    // This is placed after the try/catch, so a parse error still releases the
                    // waiting thread.
                    latch?.countDown()
                })
            } catch (e: Throwable) {
                // 请求异常时按失败处理，释放等待线程
                MPLogger.debug("===AccountProvider", "error msg ${e.localizedMessage}")
                latch?.countDown()
                callback?.invoke()
            }
        }
    }
}
