package com.alibaba.ib.camera.mark.biz.login.util

import com.alibaba.ib.camera.mark.core.network.entity.DrawingModel
import com.alibaba.ib.camera.mark.core.storage.entity.IBDrawingBean
import com.alibaba.j256.ormlite.stmt.QueryBuilder

/**
 * Restricts a drawing query to the bean whose drawingId equals the model's unique key.
 */
class AddDownloadTaskBeanFilter(val model: DrawingModel):(QueryBuilder<IBDrawingBean, Int>) -> Unit {
    override fun invoke(it: QueryBuilder<IBDrawingBean, Int>) {
        // Substitutes an empty string when uniqueKey is null, as DownloadDrawingBeanFilter does.
        it.where().eq("drawingId", model.uniqueKey ?: "")
    }

}
