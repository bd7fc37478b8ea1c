/*
 * Holds an industry's code, id and name, each optional and null until set.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IndustryModel {
    var code: String? = null
    var id: String? = null
    var name: String? = null
}
