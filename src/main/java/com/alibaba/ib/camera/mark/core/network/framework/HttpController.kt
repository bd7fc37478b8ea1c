/*
 * Holds one mutable, app-wide pair of strings in its companion object.
 */
package com.alibaba.ib.camera.mark.core.network.framework

/**
 * http控制
 */
class HttpController {

    companion object {
        var defaultPair = "" to ""
    }

}
