/*
 * Routes to the message center by starting MessageActivity from the given context with an explicit
 * Intent that carries no extras.
 */
package com.alibaba.ib.camera.mark.core.service.router.impl

import android.content.Context
import android.content.Intent
import com.alibaba.ib.camera.mark.biz.message.MessageActivity
import com.alibaba.ib.camera.mark.core.service.router.IRouter

/**
 * 打开消息中心路由
 */
class MessageRouter(path: String) : IRouter(path) {
    override fun navigate(context: Context, url: String) {
        context.startActivity(Intent(context, MessageActivity::class.java))
    }
}
