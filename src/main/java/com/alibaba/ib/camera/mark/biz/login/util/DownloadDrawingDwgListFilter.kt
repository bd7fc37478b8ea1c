package com.alibaba.ib.camera.mark.biz.login.util

import com.alibaba.ib.camera.mark.core.storage.entity.IBDrawingBean
import com.alibaba.j256.ormlite.stmt.QueryBuilder

/**
 * Selects drawing beans whose drawingId is not among the given unique keys.
 */
class DownloadDrawingDwgListFilter(val uniqueKeyList : ArrayList<String>):(QueryBuilder<IBDrawingBean, Int>) -> Unit {
    override fun invoke(builder: QueryBuilder<IBDrawingBean, Int>) {
        // The list is held by reference and read on each invoke, so later changes affect the
        // filter.
        builder.where().notIn("drawingId", uniqueKeyList)
    }

}
