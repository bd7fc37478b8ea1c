/*
 * Loads the filter list into the top view model's filter adapter and redraws it. When the
 * signed-in account has no current team, it first selects and switches to the first filter, so
 * that an entry is chosen. A null list is ignored.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel

class UserListObserver(private val fragment: CameraFragment) : Observer<Any?> {
    override fun onChanged(filterList: Any?) {
        val frag = fragment
        val userList = filterList as ArrayList<FilterModel>?
        if (userList != null) {
            val currentUser = IBAccount.getInstance().user
            val currentMember = currentUser?.member
            val currentTeam = currentMember?.getCurrentTeam()
            // cond is true only when the user, the member and the current team all exist;
            // otherwise no team model is built and the default selection below applies.
            val cond = (currentUser != null && currentMember != null && currentTeam != null)
            var currentPublicTeamModel: PublicTeamModel? = null
            if (cond) {
                currentPublicTeamModel = currentTeam?.toPublicTeamModel()
            }
            if (currentPublicTeamModel == null) { // 当前没有团队时，默认选中第一项
                // An empty list leaves the selection alone, but it is still handed to the adapter
                // below.
                if (userList.isNotEmpty()) {
                    frag.cameraTopViewModel.selectFilter(userList[0] as FilterModel?)
                    frag.cameraTopViewModel.switchTeam(userList[0] as FilterModel?)
                }
            }
            frag.cameraTopViewModel.filterAdapter?.items = userList
            frag.cameraTopViewModel.filterAdapter?.notifyDataSetChanged()
        }
    }
}
