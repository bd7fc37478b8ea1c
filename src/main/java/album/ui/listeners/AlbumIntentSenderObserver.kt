/*
 * Launches each non-null IntentSender through the fragment's intentSenderLauncher; its result
 * comes back through the callback that launcher was registered with.
 */
package album.ui.listeners

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment

class AlbumIntentSenderObserver(private val fragment: IBAlbumFragment) : Observer<IntentSender?> {
    override fun onChanged(intentSender: IntentSender?) {
        intentSender?.let {
            fragment.intentSenderLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
        }
    }
}
