/*
 * Serves as a home screen that shows the camera layout and stores "camera" under "homePageType"
 * while it lives, clearing the value when destroyed. For any user whose client type is not
 * WORKBENCH, it drives the inherited home-page lifecycle: setup on create, cleanup on destroy,
 * scheme handling on new intents and installing a downloaded APK on start.
 */
package com.alibaba.ib.camera.mark.biz.camera

import android.content.Intent
import android.os.Bundle
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.repository.local.UserLocalData
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.uikit.base.BaseHomeActivity
import com.mpaas.mas.adapter.api.MPLogger

class CameraActivity : BaseHomeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        MPLogger.debug("===CameraActivity", "onCreate clientType : ${IBAccount.getInstance().user?.member?.getClientType()?.name}")
        // A missing user, member or client type also compares unequal to WORKBENCH, so it takes
        // the non-workbench path. The type is read again in each callback rather than kept from
        // onCreate.
        if (IBAccount.getInstance().user?.member?.getClientType() != CLIENTTYPE.WORKBENCH) {
            initHomePage2()
        }
        UserLocalData.getInstance().putString("homePageType", "camera")//记录当前的首页类型
    }

    override fun onDestroy() {
        UserLocalData.getInstance().putString("homePageType", "")//清除当前的首页类型
        if (IBAccount.getInstance().user?.member?.getClientType() != CLIENTTYPE.WORKBENCH) {
            cleanUpOnDestroy()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (IBAccount.getInstance().user?.member?.getClientType() != CLIENTTYPE.WORKBENCH) {
            handleSchemeEvent(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        if (IBAccount.getInstance().user?.member?.getClientType() != CLIENTTYPE.WORKBENCH) {
            installDownloadedApk()
        }
    }
}
