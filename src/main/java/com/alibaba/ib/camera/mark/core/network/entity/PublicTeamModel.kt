/*
 * Holds a team's id, logo and name, and a checked flag that defaults to false.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PublicTeamModel{
    var id: String? = null
    var logo: String? = null
    var name: String? = null
    var checked: Boolean? = false
}
