package com.alibaba.ib.camera.mark.biz.album.ui.adapter

/**
 * 可加载的状态
 */
enum class LoadMoreStatus {
    /**
     * Complete closes one load. End means nothing further remains to load.
     */
    Complete, //加载完成
    Loading,//加载中
    Fail,//加载失败
    End//到达最后
}
