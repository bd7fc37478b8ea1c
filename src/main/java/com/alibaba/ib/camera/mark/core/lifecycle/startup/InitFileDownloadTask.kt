package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.util.privacy.PrivacyCheckApp
import com.liulishuo.filedownloader.FileDownloader

/** Sets up FileDownloader, which the script engine and resource jobs download with. */
class InitFileDownloadTask(name: String, async: Boolean = true) : Task(name, async) {
    override fun run() {
        FileDownloader.setup(PrivacyCheckApp.app!!)
    }
}
