/*
 * Puts the work table fragment into its loading state by showing the loading spinner and hiding
 * the project-list drop icon. Any view that is missing or of another type is skipped.
 */
package worktable.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment

class ShowLoadingProgress(private val fragment: WorkTableFragment) : Runnable {

    override fun run() {
        (fragment.view?.findViewById<View>(R.id.loading_progress) as? ProgressBar)?.visibility = View.VISIBLE
        (fragment.view?.findViewById<View>(R.id.project_list_drop_icon) as? ImageView)
            ?.visibility = View.GONE
    }
}
