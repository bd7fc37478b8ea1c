/*
 * Mutable entity for one drawing file, mapped to JSON by DrawingModelJsonAdapter. Its extension is
 * filled in lazily from layoutOcfUrl.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.alipay.mobile.nebula.util.H5FileUtil
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DrawingModel {
    var archFileMetaInfo: DrawingFilemetaInfo? = null
    var contentMD5: String? = null
    var fileSize: Int = 0
    var _extensionStr: String? = null // 附加字段，通过url获取
    var extensionStr: String? // 文件扩展名
        get() {
            // The lookup runs only while the backing field is null, so a value set earlier wins.
            // If the lookup gives null, it is tried again on every read.
            if (_extensionStr == null) {
                _extensionStr = layoutOcfUrl?.let { H5FileUtil.getFileExtensionFromUrl(it) }
            }
            return _extensionStr
        }
        set(value) {
            _extensionStr = value
        }
    var layoutOcfUrl: String? = null
    var simpleFile: DrawingFileModel? = null
    var spaceInfo: SpaceInfo? = null
    var status: Int = 0
    var uniqueKey: String? = null
}
