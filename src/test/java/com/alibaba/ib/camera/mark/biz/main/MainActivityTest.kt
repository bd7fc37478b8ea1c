package com.alibaba.ib.camera.mark.biz.main

import android.app.Instrumentation
import android.content.Intent
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment
import com.alibaba.ib.camera.mark.biz.worktable.WorkbenchSubject
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.service.account.AccountProvider
import com.alibaba.ib.camera.mark.core.service.account.WorkbenchCacheSuccessHandler
import com.alibaba.ib.camera.mark.databinding.FragmentWorktableBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import start.AppHost
import start.SignIn
import java.io.File
import kotlin.concurrent.thread

/** A WORKBENCH member's home: the workbench sections of the project and the unread count from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { SignedInUser.backend() }
    }

    @Before fun newProcess() = SignIn.forgetProcess()
    @After fun release() = AppHost.releaseGate()

    private fun home(): MainActivity =
        AppHost.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity

    @Test
    fun workbenchMemberSeesSectionsAndUnreadCount() {
        SignedInUser.signIn()
        val main = home()
        assertTrue(main.supportFragmentManager.fragments.any { it is WorkTableFragment })
        // the project's sections from its workbench cache once stored, else the bundled ones; one unread message in the seed
        SignedInUser.await("workbench sections and unread count", { AppHost.texts(main.window.decorView) }) {
            AppHost.texts(main.window.decorView).let { shown -> shown.containsAll(listOf("一号工地", "1")) &&
                ("一号工地工作台" in shown || "暂无项目工作台，请联系管理员配置" in shown) }
        }
    }

    @Test
    fun cardAppearsOnceItsTemplateArrives_publicWorkbenchIsRecognised() {
        SignedInUser.signIn("https://portal.example/homepage/#/workbench?isPublic=true")
        val main = home()
        SignedInUser.await("project sections", { AppHost.texts(main.window.decorView) }) {
            "一号工地工作台" in AppHost.texts(main.window.decorView)
        }
        // the public workbench's header: dark caption on the light background
        val table = main.supportFragmentManager.fragments.first { it is WorkTableFragment }
        val binding = DataBindingUtil.getBinding<FragmentWorktableBinding>(table.requireView())!!
        assertEquals(main.getColor(R.color.text_black), binding.tvWorktableCaption.currentTextColor)

        // the backend gives the project a card whose template is not on the device yet: it is fetched from its URL
        val template = File(main.cacheDir, "ib_notice_card.json").apply {
            writeText("""{"type": "FastText", "attrs": {"text": "@data{title}"}}""")
        }
        val member = IBAccount.getInstance().user!!.member!!
        WorkbenchCacheSuccessHandler("101", member.getMemberId()!!, AccountProvider(), null)(mapOf("101" to listOf(
            mapOf("name" to "ib_notice_card", "version" to "1", "url" to template.toURI().toString(), "data" to mapOf("title" to "今日通知")))))
        SignedInUser.await("card of the downloaded template", { AppHost.texts(main.window.decorView) }) {
            "今日通知" in AppHost.texts(main.window.decorView)
        }
    }

    @Test
    fun workbenchUpdateArrivingAsTheUserLeavesDoesNotCrash() {
        SignedInUser.signIn()
        val main = home()
        SignedInUser.await("workbench sections", { AppHost.texts(main.window.decorView) }) {
            "一号工地" in AppHost.texts(main.window.decorView)
        }
        // a cache update comes in on a worker thread, and the user backs out before the main thread handles it
        thread { WorkbenchSubject.dispatchUpdate(null) }.join()
        val instrumentation = ReflectionHelpers.getField<Instrumentation>(main, "mInstrumentation")
        main.finish()
        instrumentation.callActivityOnPause(main)
        instrumentation.callActivityOnStop(main)
        instrumentation.callActivityOnDestroy(main)
        ShadowLooper.idleMainLooper()
        assertTrue(main.isDestroyed)
    }
}
