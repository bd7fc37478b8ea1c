/*
 * Turns preview gestures into camera actions for a CameraFragment. A tap shows the focus marker
 * and starts autofocus at that point. A zoom gesture steps the view model's zoom ratio and pushes
 * it to the zoom progress and the camera. A pinch only tracks which capture mode it happened in.
 * Each handler reads views, camera and view model from the fragment at call time and does nothing
 * when they are absent.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import android.graphics.Point
import androidx.camera.core.FocusMeteringAction
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.FocusImageView
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.CameraSurfaceView
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.PreviewGestureListener
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import java.util.concurrent.TimeUnit

class CameraPreviewGestureListener(val fragment: CameraFragment) : PreviewGestureListener {

    override fun onTap(x: Float, y: Float) {
        fragment.view?.let { view ->
            view.findViewById<CameraSurfaceView>(R.id.preview_camera)?.let { preview ->
                TrackerP.trackCustomPairs("camera_focus_tap")
                // The focus marker uses view pixel coordinates, while metering uses the factory's
                // mapping of the same x and y.
                val point = Point(x.toInt(), y.toInt())
                view.findViewById<FocusImageView>(R.id.fiv_focuse)?.startFocus(point)
                // The third argument is the metering area size passed to createPoint.
                val meteringPoint =
                    preview.getMeteringPointFactory().createPoint(x, y, 0.15f)
                // Autofocus only, and CameraX cancels the focus after 1500 ms.
                val action =
                    FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF)
                        .setAutoCancelDuration(1500, TimeUnit.MILLISECONDS)
                        .build()
                // Skipped when no camera is bound, while the focus marker has already been shown.
                fragment.camera?.cameraControl?.startFocusAndMetering(action)
            }
        }
    }

    override fun onZoom(zoomIn: Boolean, scale: Double) {
        // The zoom state value only gates the update; the new ratio is computed from the view
        // model's own zoomRatio.
        fragment.cameraInfo?.let { info ->
            info.zoomState?.value?.let {
                // Each step moves by zoomStep times scale. For example, zooming out from 1.2 with
                // step 0.1 and scale 3 gives 0.9, which is raised to a minZoom of 1.0.
                fragment.cameraViewModel.zoomRatio = if (zoomIn) {
                    if (fragment.cameraViewModel.zoomRatio < fragment.cameraViewModel.maxZoom) {
                        fragment.cameraViewModel.zoomRatio + (fragment.cameraViewModel.zoomStep * scale).toFloat()
                    } else {
                        fragment.cameraViewModel.zoomRatio
                    }
                } else if (fragment.cameraViewModel.zoomRatio > fragment.cameraViewModel.minZoom) {
                    (fragment.cameraViewModel.zoomRatio - (fragment.cameraViewModel.zoomStep * scale).toFloat())
                        .coerceAtLeast(fragment.cameraViewModel.minZoom)
                } else {
                    fragment.cameraViewModel.minZoom
                }
                // Both calls read the ratio just stored in the view model, so the displayed
                // progress and the camera zoom stay in step.
                fragment.updateZoomProgress(fragment.cameraViewModel.zoomRatio)
                fragment.applyZoom(fragment)
            }
        }
    }

    override fun onFocusPinch() {
        fragment.cameraViewModel.modeLive.value?.let {
            // 拍照模式标志位
            if ((it and 0x40000000) == 0x40000000) {
                TrackerP.trackCustomPairs("camera_photofocus_pinch")
            } else {
                TrackerP.trackCustomPairs("camera_videofocus_pinch")
            }
        }
    }
}
