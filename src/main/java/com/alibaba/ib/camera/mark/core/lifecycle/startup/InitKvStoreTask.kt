package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.service.env.EnvStore

/**
 * Opens the environment's key-value store (EnvStore sets up the storage when first made) and points
 * storage at the signed-in user's directory, moving that user's old preferences into its database.
 */
class InitKvStoreTask(name: String, async: Boolean = true) : Task(name, async) {
    override fun run() {
        EnvStore.getInstance().spCopy2Db()
    }
}
