/*
 * Binds a list of FilterModel items to the item_filter layout, with FilterSelectAction as the
 * click handler.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter

class FilterAdapter(
    list: MutableList<FilterModel>?,
    itemClickListener: FilterSelectAction?
) : KAdapter<FilterModel>(
    list, R.layout.item_filter, 18,
    itemClickListener
)
