/*
 * Base view model that also serves as a pull-to-refresh and load-more listener.
 */
package com.alibaba.ib.camera.mark.biz.album.viewmodel

import com.alibaba.ib.camera.mark.core.uikit.base.BaseViewModel
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

abstract class BaseRecyclerViewModel: BaseViewModel(),OnRefreshLoadMoreListener
