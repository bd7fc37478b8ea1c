package com.alibaba.ib.camera.mark.core.storage

import com.alibaba.ib.camera.mark.biz.login.repository.local.UserLocalData
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitKvStoreTask
import com.alibaba.ib.camera.mark.core.lifecycle.startup.InitUserDataTask
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.repo.MediaStoreRepo
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.util.IBProviderManager

/**
 * A new process of the app under Robolectric, which keeps the app's singletons between tests: they
 * are forgotten, then the start-up's storage tasks run (InitKvStoreTask, InitUserDataTask).
 */
object AppProcess {
    fun start() {
        for ((type, field) in listOf(EnvStore::class.java to "INSTANCE", IBAccount::class.java to "instance",
                UserLocalData::class.java to "instance", MediaStoreRepo::class.java to "instance")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        StorageOperate.userSp = null
        StorageOperate.envSp = null
        StorageOperate.userPath = ""
        IBProviderManager.providers.clear()
        HttpController.defaultPair = "" to ""
        InitKvStoreTask("init sp kv").run()
        InitUserDataTask("init user data").run()
    }

    /** Phone sign-in's last step as the login screen runs it: the signed-in member is stored. */
    fun signIn(memberId: Long, name: String, token: String): LoginViewModel {
        val viewModel = LoginViewModel().apply { accessToken = token; refreshToken = "r-$token"; expiresIn = 7200 }
        LoginViewModel.initUserInfo(viewModel, PrivateUserModel(memberId, memberId + 100, name, "o1", "示例组织",
            "https://portal.example/homepage/#/camera"))
        return viewModel
    }
}
