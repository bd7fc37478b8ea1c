/*
 * Mutable message fields that all start as empty strings; only singleURL also accepts null.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DingTalkMessageParams {

    var title: String = ""

    var text: String = ""

    var btnOrientation: String = ""

    var singleTitle: String = ""

    var singleURL: String? = ""

}
