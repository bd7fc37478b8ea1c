/*
 * Hosts a navigation fragment whose graph is chosen from the intent's "type" extra. "camera" loads
 * the capture graph with no arguments. "album" loads the album graph with a pick limit. "preview"
 * loads the preview graph with an image list and a starting position. Nothing is set up if the
 * container fragment is not a NavHostFragment.
 */
package com.alibaba.ib.camera.mark.biz.camera

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.base.PermActivity

/**
 * 相机拍照
 */
class IBCaptureActivity : PermActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)

        (supportFragmentManager.findFragmentById(R.id.fragment_container_camera) as? NavHostFragment)
            ?.let { navHostFragment ->
                val navController = NavHostFragment.findNavController(navHostFragment)
                intent.getBundleExtra("args")
                // A missing "type" extra, or any value other than the three handled below, leaves
                // the controller with no graph set.
                val type = intent.getStringExtra("type")
                // The requested type selects which navigation graph is loaded
                when (type) {
                    "camera" -> navController.setGraph(R.navigation.nav_capture, null)
                    "album" -> {
                        val bundle = Bundle()
                        // A missing "count" extra gives a limit of 9, passed to the album graph as
                        // "chooseNum".
                        bundle.putInt("chooseNum", intent.getIntExtra("count", 9))
                        navController.setGraph(R.navigation.nav_album, bundle)
                    }
                    "preview" -> {
                        val bundle = Bundle()
                        // A missing "imageList" extra puts null into the bundle. A missing "index"
                        // then falls back to 0.
                        bundle.putStringArrayList("imageList", intent.getStringArrayListExtra(
                            "imageList"))
                        bundle.putInt("index", intent.getIntExtra("index", 0))
                        navController.setGraph(R.navigation.nav_preview, bundle)
                    }
                }
            }
    }

}
