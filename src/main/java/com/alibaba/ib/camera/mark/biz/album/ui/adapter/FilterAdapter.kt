/*
 * Binds FilterModel items through KAdapter with the item_filter layout and an optional click
 * callback, adding no overrides.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.adapter

import android.view.View
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter

class FilterAdapter(
    data: List<FilterModel>?,
    itemClick: ((view: View, model: FilterModel, pos: Int) -> Unit)?
) : KAdapter<FilterModel>(data, R.layout.item_filter, 18, itemClick)
