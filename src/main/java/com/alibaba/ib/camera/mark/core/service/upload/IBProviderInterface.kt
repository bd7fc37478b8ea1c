/*
 * Dispatches a call by method name, with untyped data and an optional callback.
 */
package com.alibaba.ib.camera.mark.core.service.upload

interface IBProviderInterface {
    fun callMethod(
        method: String,
        data: Any?,
        callback: ((Any?) -> Unit)? = null,
    );
}
