/*
 * Holds paging and filter settings for a team media query. The defaults are page 0, 50 items,
 * group team, the camera package and the picture type, while the project, submitter and time
 * filters start empty or null.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TeamMediaParam {
    var pageNum: Int? = 0
    var pageSize: Int = 50
    var group: String = "team"
    var packages: List<String> = arrayListOf("camera")
    var projectIds: List<String> = arrayListOf()
    var types: List<String> = arrayListOf("picture")
    var picZoomRule: String = "m_fill,h_150,w_150/quality,q_30"
    var submitters: List<FilterUserId> = arrayListOf()
    var gmtCreate: SearchTimeParam? = null
}
