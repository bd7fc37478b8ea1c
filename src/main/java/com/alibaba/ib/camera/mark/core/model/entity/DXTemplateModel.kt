/*
 * Template entry with a name, a URL and a version that defaults to 1.
 */
package com.alibaba.ib.camera.mark.core.model.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DXTemplateModel {

    var name: String? = null
    var templateUrl: String? = null
    var version: Long = 1
}
