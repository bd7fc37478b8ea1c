/*
 * Holds a message type string and an optional action card that starts as null.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DingTalkParams {

    var msgtype: String = ""

    var actionCard: DingTalkMessageParams? = null

}
