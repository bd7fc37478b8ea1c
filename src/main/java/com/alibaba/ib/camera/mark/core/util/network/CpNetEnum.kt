package com.alibaba.ib.camera.mark.core.util.network

/**
 * The kind of the active connection, as the upload gate tells them apart.
 */
enum class CpNetEnum {
    TYPE_NONE, TYPE_WIFI, TYPE_4G, TYPE_5G, TYPE_OTHER
}
