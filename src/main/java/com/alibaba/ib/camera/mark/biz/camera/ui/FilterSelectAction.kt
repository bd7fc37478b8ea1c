/*
 * Handles a tap on a filter item by logging a tracking event and passing the choice to the top
 * camera view model.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import android.view.View
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP

class FilterSelectAction(private val fragment: CameraFragment) :
    Function3<View, FilterModel?, Int, Unit> {
    override fun invoke(
        parent: View,
        item: FilterModel?,
        position: Int
    ) {
        // When item is null, the tracked name is the string "null", because toString is called on
        // the null value.
        TrackerP.trackCustomPairs(
            "team_item_select",
            "name" to item?.name.toString()
        )

        // The panel is collapsed before the filter is applied, and a null item is passed on
        // unchanged.
        fragment.cameraTopViewModel.collapsePanel()
        fragment.cameraTopViewModel.selectFilter(item)
    }
}
