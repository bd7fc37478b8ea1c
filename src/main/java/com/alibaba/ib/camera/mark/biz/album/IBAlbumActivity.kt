/*
 * Hosts either the photo album or the image preview, chosen by the launch intent's "type" extra.
 * It sets the navigation graph of the container's NavHostFragment, with start arguments copied
 * from the intent. It also frees Glide's in-memory image cache whenever the activity stops.
 */
package com.alibaba.ib.camera.mark.biz.album

import android.Manifest
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.service.permission.PermissionRequestType
import com.alibaba.ib.camera.mark.core.service.permission.PermissionsRequesterImpl
import com.alibaba.ib.camera.mark.core.uikit.base.PermActivity
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.bumptech.glide.Glide

class IBAlbumActivity : PermActivity() {


    /**
     * The layout must be set before the host fragment is looked up, because findFragmentById only
     * sees fragments already added to this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        // 请求存储权限
        val permissionsRequesterImpl = PermissionsRequesterImpl(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE), this, null, this::storageOperateDenied, this::storageOperate, this::storageOperateDenied, PermissionRequestType.Normal)

        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container_camera)
            // If the container is not a NavHostFragment, or "type" matches neither case, no graph
            // is set and the container stays empty.
            if (hostFragment is NavHostFragment) {
                val navController = NavHostFragment.findNavController(hostFragment)
                val args = intent.getBundleExtra("args")
                when(intent.getStringExtra("type")){
                    "album" -> {
                        val bundle = Bundle().apply {
                            // "count" defaults to 9 and is passed on as chooseNum; "isApp"
                            // defaults to false when the caller omits it.
                            putInt("chooseNum", intent.getIntExtra("count", 9))
                            putBoolean("isApp", intent.getBooleanExtra("isApp", false))
                        }
                        navController.setGraph(R.navigation.nav_album_test, bundle)
                    }
                    "preview" -> {
                        val bundle = Bundle().apply {
                            // The list is null when the extra is missing; "index" defaults to 0,
                            // the first image.
                            putStringArrayList("imageList", intent.getStringArrayListExtra("imageList"))
                            putInt("index", intent.getIntExtra("index", 0))
                        }
                        navController.setGraph(R.navigation.nav_preview, bundle)
                    }
                }

            }
    }

    // Nothing to do once storage access is granted
    private fun storageOperate() {
    }

    /**
     * Passed to the permission requester for two of its callbacks; it only shows a toast saying
     * the album cannot be edited without read/write access.
     */
    private fun storageOperateDenied() {
        ShowToast.show("无读写权限，无法进行相册编辑")
    }

    override fun onStop() {
        super.onStop()
        // Decoded images held in memory are released while the activity is off screen; Glide
        // reloads them when they are next shown.
        Glide.get(this).clearMemory()
    }
}
