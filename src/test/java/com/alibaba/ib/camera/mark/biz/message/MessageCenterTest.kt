/*
 * Drives the message centre through the app's own screens under Robolectric, with a backend that
 * the companion starts once for the whole class. A signed-in user launches the main activity and
 * taps the workbench's first icon. The activity that follows must be the message list. The test
 * waits for the rows to load, checks which rows show the unread indicator, taps the unread one,
 * and then polls the backend until its read ids match. AppHost.releaseGate runs after each test.
 */
package com.alibaba.ib.camera.mark.biz.message

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.main.MainActivity
import com.alibaba.ib.camera.mark.biz.main.SignedInUser
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment
import com.alibaba.ib.camera.mark.databinding.FragmentWorktableBinding
import com.alibaba.ib.camera.mark.databinding.ItemMsgInfoBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.AppHost

/** The message centre, opened from the workbench: unread messages carry the dot; tapping an unread message marks it read at the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class MessageCenterTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { SignedInUser.backend() }
    }

    @After fun release() = AppHost.releaseGate()

    /**
     * Depth-first search of the view tree, in child order. A RecyclerView is returned without
     * searching inside it, and any view that is not a ViewGroup contributes nothing.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun tappingUnreadMessageMarksItRead() {
        SignedInUser.signIn()
        val main = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        // first throws if no WorkTableFragment is attached, so a missing workbench fails here
        // rather than at the click.
        val worktable = (main as MainActivity).supportFragmentManager.fragments.first { it is WorkTableFragment }
        DataBindingUtil.getBinding<FragmentWorktableBinding>(worktable.requireView())!!.iconFirst.performClick()
        val center = AppHost.follow(main)
        assertTrue(center is MessageActivity)

        // This is a lambda so that each use looks the list up again in the current view tree
        // instead of holding one found before the rows loaded.
        val all = { lists(center!!.window.decorView).first() }
        SignedInUser.await("message list") { AppHost.texts(all()).contains("消息1") }
        // A snapshot of the rows laid out at this moment; only these rows can be matched by dot
        // and item below.
        val rows = (0 until all().childCount).map { all().getChildAt(it) }
        val dot = { text: String -> DataBindingUtil.getBinding<ItemMsgInfoBinding>(rows.first { AppHost.texts(it).contains(text) })!!.unreadIndicator.visibility }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(dot("消息1"), dot("消息2")))
        val item = rows.first { AppHost.texts(it).contains("消息1") }
        item.performClick()
        // Ids come back in the backend's order, and each is converted through Number because the
        // parsed map may hold them as Long or Integer. Message 2 already has no dot, so after
        // tapping message 1 the expected read list is exactly [1, 2].
        val read = { SignedInUser.backend().messages(SignedInUser.MOBILE).filter { it["read"] == true }.map { (it["id"] as Number).toInt() } }
        SignedInUser.await("message 1 read") { read() == listOf(1, 2) }
    }
}
