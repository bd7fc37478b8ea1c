/*
 * Pushes a new list of DX templates into the fragment's adapter as sections when run. Nothing
 * happens while the adapter is null.
 */
package worktable.callbacks

import com.alibaba.fastjson.JSONArray
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment

class UpdateDxTemplatesRunnable(
    private val fragment: WorkTableFragment,
    private val dxTemplateList: JSONArray
) : Runnable {

    override fun run() {
        if (fragment.dinamicXAdapter != null) {
            fragment.dinamicXAdapter?.updateSections(dxTemplateList)
        }
    }
}
