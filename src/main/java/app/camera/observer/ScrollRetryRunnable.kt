/*
 * Runs after AdapterUpdateRunnable finds the list busy. It posts a new AdapterUpdateRunnable with
 * the same data to the main looper, so the adapter update is tried again until the RecyclerView is
 * idle.
 */
package app.camera.observer

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel

class ScrollRetryRunnable(
    private val fragment: CameraFragment,
    private val data: ArrayList<MediaStoreModel>,
    private val recyclerView: RecyclerView
) : Runnable {
    override fun run() {
        val handler = Handler(Looper.getMainLooper())
        handler.post(AdapterUpdateRunnable(recyclerView, fragment, data))
    }
}
