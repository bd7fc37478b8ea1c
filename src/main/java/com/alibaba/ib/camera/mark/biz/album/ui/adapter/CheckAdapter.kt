/*
 * Declares a KAdapter over a mutable MediaStoreModel list, passing the item_check_album layout, a
 * fixed number and the click callback, with no extra behavior.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.adapter

import android.view.View
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter

class CheckAdapter(
    data: MutableList<MediaStoreModel>,
    itemClick: ((view: View, model: MediaStoreModel?, pos: Int) -> Unit)?
) : KAdapter<MediaStoreModel>(data, R.layout.item_check_album, 19, itemClick)
