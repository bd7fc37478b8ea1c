/*
 * Hosts the message centre as two tabs in a ViewPager, each tab a MessagePage that owns its
 * adapter, page counter and list binding. A page's view is built when the pager instantiates it,
 * which starts a load of page 1; refresh reloads page 1 and load-more asks for the page after the
 * last one loaded. Loads, read-all and opening a message call MessageRemoteData inside the
 * fragment's lifecycleScope, so they stop with the fragment. Changes to the read state update or
 * reload the lists before the broadcast is sent.
 */
package com.alibaba.ib.camera.mark.biz.message.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.message.adapter.MessageAdapter
import com.alibaba.ib.camera.mark.biz.message.repository.remote.MessageRemoteData
import com.alibaba.ib.camera.mark.core.network.entity.MessageListParam
import com.alibaba.ib.camera.mark.core.network.entity.MessageParam
import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.databinding.FragmentMessageBinding
import com.alibaba.ib.camera.mark.databinding.FragmentMessageListBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch

/**
 * 消息中心: two tabs, all messages and unread ones, each a paged list with pull-to-refresh and
 * load-more. Tapping a message marks it read and opens its page; tv_operate marks all read. Each
 * change of the read state is broadcast as "com.update.messageNum", so the work table recounts.
 */
class MessageFragment : BaseFragment() {

    /**
     * List order is tab order; the second value is the unread filter sent with every list request
     * of that tab.
     */
    private val pages = listOf(MessagePage("全部", null), MessagePage("未读", true))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentMessageBinding>(inflater, R.layout.fragment_message, container, false)
        binding.lifecycleOwner = this
        binding.setEvent(Event())
        // The pages are plain views, not fragments: instantiateItem returns the view itself, which
        // is why isViewFromObject compares by identity.
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            override fun getPageTitle(position: Int): CharSequence = pages[position].title

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // A re-created tab view reuses the page's adapter and loads page 1 again.
                val view = pages[position].createView(inflater, container)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // The tab titles come from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.root.findViewById<TextView>(R.id.tv_operate).setOnClickListener { readAll() }
        return binding.root
    }

    private fun readAll() {
        lifecycleScope.launch {
            // On failure the server message is toasted; on success both tabs restart at page 1, so
            // no message still shows as unread.
            MessageRemoteData.setMessageRead(MessageParam(readAll = true), { _, msg -> ShowToast.show(msg) }) {
                pages.forEach { it.load(1) }
                notifyMessageNumber()
            }
        }
    }

    private fun openMessage(page: MessagePage, position: Int) {
        // A position outside the current list, e.g. after a refresh made it shorter, does nothing.
        val message = page.adapter.items.getOrNull(position) ?: return
        val messageId = message.messageId
        // Only unread messages with an id are marked read, and the page opens at once without
        // waiting for that call.
        if (message.unread == true && messageId != null) {
            lifecycleScope.launch {
                MessageRemoteData.setMessageRead(MessageParam(listOf(messageId)), { _, _ -> }) {
                    message.unread = false
                    page.adapter.notifyItemChanged(position)
                    notifyMessageNumber()
                }
            }
        }
        // mobileUrl is used whenever it is non-null; a null or empty result opens nothing.
        val url = message.mobileUrl ?: message.url
        if (!url.isNullOrEmpty()) {
            IBRouter.route(requireContext(), url, null)
        }
    }

    private fun notifyMessageNumber() {
        activity?.sendBroadcast(Intent("com.update.messageNum"))
    }

    /**
     * One tab: unread null lists every message, true only the unread ones. Pages count from 1.
     */
    inner class MessagePage(val title: String, private val unread: Boolean?) : RefreshLoadMore {
        /**
         * Last page loaded successfully; a failed load leaves it as it is, so the next load-more
         * asks for the same page again.
         */
        private var pageNum = 1
        private var binding: FragmentMessageListBinding? = null
        val adapter = MessageAdapter(mutableListOf(), AdapterView.OnItemClickListener { _, _, position, _ ->
            openMessage(this, position)
        })

        fun createView(inflater: LayoutInflater, container: ViewGroup): View {
            val listBinding = DataBindingUtil.inflate<FragmentMessageListBinding>(
                inflater, R.layout.fragment_message_list, container, false
            )
            // executePendingBindings applies the listener to the layout now instead of on the next
            // frame.
            listBinding.setRefreshLoadMore(this)
            listBinding.executePendingBindings()
            listBinding.recyclerView.adapter = adapter
            binding = listBinding
            load(1)
            return listBinding.root
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            load(1)
        }

        override fun onLoadMore(refreshLayout: RefreshLayout) {
            load(pageNum + 1)
        }

        fun load(page: Int) {
            lifecycleScope.launch {
                MessageRemoteData.getMessageList(MessageListParam(unread, page), { _, msg ->
                    ShowToast.show(msg)
                    // A failed load closes whichever spinner is showing and marks it as failed.
                    binding?.preloadLayout?.finishRefresh(false)
                    binding?.preloadLayout?.finishLoadMore(false)
                }) { result ->
                    pageNum = page
                    // A null result is treated as an empty page.
                    val list = result?.list ?: emptyList()
                    // Page 1 replaces the list; later pages append and notify only the inserted
                    // range, e.g. 20 items plus 10 new gives notifyItemRangeInserted(20, 10).
                    if (page == 1) {
                        adapter.refresh(list)
                    } else {
                        val start = adapter.items.size
                        adapter.items.addAll(list)
                        adapter.notifyItemRangeInserted(start, list.size)
                    }
                    // With totalPage 3, loading page 3 sets no-more-data, so load-more stops; a
                    // null result ends it too.
                    val noMore = result == null || page >= result.totalPage
                    binding?.preloadLayout?.finishRefresh()
                    // The arguments are no delay, success, and the no-more flag.
                    binding?.preloadLayout?.finishLoadMore(0, true, noMore)
                }
            }
        }
    }

    inner class Event {
        /**
         * Gives the layout's bindings access to the fragment.
         */
        @JvmField val fragment = this@MessageFragment
    }
}
