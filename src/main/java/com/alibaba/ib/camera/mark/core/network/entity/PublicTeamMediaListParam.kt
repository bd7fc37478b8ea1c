/*
 * Holds the filters and paging values for a list of media files from several users; Moshi builds
 * its JSON adapter from the annotation.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

// 多人 拍照 文件列表
@JsonClass(generateAdapter = true)
class PublicTeamMediaListParam {

  var userIds: List<String>? = null
  var groupIds: List<String>? = null
  var fileType: String? = null
  var gmtShoot: SearchTimeParam? = null

  var pageNum: Int? = 0
  var pageSize: Int = 50
  var picZoomRule: String = "m_fill,h_150,w_150/quality,q_30"
}
