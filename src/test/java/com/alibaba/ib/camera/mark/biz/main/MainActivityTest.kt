package com.alibaba.ib.camera.mark.biz.main

import android.content.Intent
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.AppHost

/** A WORKBENCH member's home: the workbench sections of the project and the unread count from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { SignedInUser.backend() }
    }

    @After fun release() = AppHost.releaseGate()

    @Test
    fun workbenchMemberSeesSectionsAndUnreadCount() {
        SignedInUser.signIn()
        val main = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        assertTrue(main.supportFragmentManager.fragments.any { it is WorkTableFragment })
        // the project's sections from its workbench cache once stored, else the bundled ones; one unread message in the seed
        SignedInUser.await("workbench sections and unread count", { AppHost.texts(main.window.decorView) }) {
            AppHost.texts(main.window.decorView).let { shown -> shown.containsAll(listOf("一号工地", "1")) &&
                ("一号工地工作台" in shown || "暂无项目工作台，请联系管理员配置" in shown) }
        }
    }
}
