/*
 * Runnable that asks mPaaS Nebula to update all offline apps, wrapping the given startup task in
 * the callback that receives the result.
 */
package app.refresh

import com.alibaba.ib.camera.mark.core.lifecycle.startup.LoadOfflineNebulaTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.OfflineNebulaUpdateCallback
import com.mpaas.nebula.adapter.api.MPNebula

class UpdateAllAppTask(private val task: LoadOfflineNebulaTask) : Runnable {

    override fun run() {
        val callback = OfflineNebulaUpdateCallback(task)
        MPNebula.updateAllApp(callback)
    }
}
