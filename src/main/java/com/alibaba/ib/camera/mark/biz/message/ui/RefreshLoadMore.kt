package com.alibaba.ib.camera.mark.biz.message.ui

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Pull-to-refresh and load-more of one message list; the list binding sets it on its layout.
 */
interface RefreshLoadMore : OnRefreshLoadMoreListener
