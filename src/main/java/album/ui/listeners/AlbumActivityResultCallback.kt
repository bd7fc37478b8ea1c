/*
 * Runs when a launched activity returns: it takes the album's pendingDeleteMedia and passes it to
 * deleteMedia only if the result is RESULT_OK.
 */
package album.ui.listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment

class AlbumActivityResultCallback(private val fragment: IBAlbumFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        fragment.mediaDirViewModel.run {
            //获取待删照片
            this.pendingDeleteMedia?.let {
                // Cleared before the result check, so a cancelled result drops the pending media
                // instead of keeping it for a later result.
                this.pendingDeleteMedia = null
                if (result.resultCode == Activity.RESULT_OK) deleteMedia(it)
            }
        }
    }
}
