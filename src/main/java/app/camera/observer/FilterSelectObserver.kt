/*
 * Reacts to a selected filter by switching the team, copying the selection into the watermark view
 * model as a PublicTeamModel, and refreshing watermark visibility for the current mode. It then
 * fetches the watermark data for the selected id and the industry data.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel

class FilterSelectObserver(private val fragment: CameraFragment) : Observer<Any?> {
    override fun onChanged(filterModel: Any?) {
        val frag = fragment
        val model = filterModel as FilterModel?
        frag.cameraTopViewModel.switchTeam(model)
        val viewModel1 = frag.watermarkViewModel
        // A null selection clears publicTeam; otherwise a new team is built that carries only the
        // filter's name and id.
        if (model == null) {
            viewModel1.publicTeam = null
        } else {
            val team = PublicTeamModel()
            team.name = model.name
            team.id = model.id
            viewModel1.publicTeam = team
        }
        // modeLive must already hold an Int, or the cast throws.
        frag.cameraTopViewModel.updateWatermarkVisibility(frag.cameraViewModel.modeLive.value as Int)
        val viewModel2 = frag.watermarkViewModel
        // With no selection, the fetch below receives an empty id instead of null.
        val id = if (model == null) null else model.id
        viewModel2.fetchWatermarkFtl(id ?: "")
        val viewModel3 = frag.watermarkViewModel
        viewModel3.fetchWatermarkIndustry()
    }
}
