/*
 * Base route handler: routerPath is its lookup key in IBRouter, and both navigation methods do
 * nothing unless overridden.
 */
package com.alibaba.ib.camera.mark.core.service.router

import android.content.Context
import android.os.Bundle

open class IRouter(
    /**
     * 唯一路由地址
     */
    var routerPath: String
) {
    /**
     * 外部跳转
     */
    open fun navigate(context: Context, url: String) {
    }


    open fun navigateWithBundle(context: Context, url: String, bundle: Bundle?) {
    }
}
