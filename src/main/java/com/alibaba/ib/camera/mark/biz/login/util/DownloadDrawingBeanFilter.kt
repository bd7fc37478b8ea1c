package com.alibaba.ib.camera.mark.biz.login.util

import com.alibaba.ib.camera.mark.core.network.entity.DrawingModel
import com.alibaba.ib.camera.mark.core.storage.entity.IBDrawingBean
import com.alibaba.j256.ormlite.stmt.QueryBuilder

/**
 * Restricts a drawing query to the model's unique key, using an empty key when it is missing.
 */
class DownloadDrawingBeanFilter(val model: DrawingModel):(QueryBuilder<IBDrawingBean, Int>) -> Unit {
    override fun invoke(builder: QueryBuilder<IBDrawingBean, Int>) {
        // A null unique key is replaced by an empty string, so eq always receives a non-null
        // value.
        builder.where().eq("drawingId", model.uniqueKey?:"")
    }

}
