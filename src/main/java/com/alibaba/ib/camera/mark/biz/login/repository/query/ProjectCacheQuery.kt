package com.alibaba.ib.camera.mark.biz.login.repository.query

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body carrying project ids, written under the JSON key projectIds and left null when
 * unset.
 */
@JsonClass(generateAdapter = true)
data class ProjectCacheQuery(

    /**
     * 需要查询的项目id
     */
    @Json(name = "projectIds")
    var projectIds: List<Long>? = null,

)
