/*
 * Runs once the camera provider future is ready and checks for back and front cameras. When
 * updateSelector is set, it also picks the view model's default lens and derives a pending zoom
 * from the widest back camera found through Camera2 characteristics. Failures in getting the
 * provider or probing lenses are reported through trackInitFailure and treated as "no camera". The
 * callback receives the provider only when at least one lens exists.
 */
package app.camera.setup

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata

import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider

import com.alibaba.ib.camera.mark.biz.camera.util.CameraInformation
import com.alibaba.ib.camera.mark.biz.camera.util.CameraLensInfoComparator
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.google.common.util.concurrent.ListenableFuture
import com.mpaas.mas.adapter.api.MPLogger

import java.util.Arrays

import kotlin.math.atan

/**
 * Meant to be posted as the future's listener, so get() below returns at once rather than blocking
 * on an unfinished future.
 */
class CameraProviderLoader(val viewModel: CameraViewModel, private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>, private val logErrors: Boolean, private val updateSelector: Boolean, private val context: Context, private val callback: ((ProcessCameraProvider) -> Unit)? ) : Runnable {

    override fun run() {
        val cameraProvider = try {
            cameraProviderFuture.get()
        } catch (t: Throwable) {
            // A null provider skips all later work, so neither the view model nor the callback is
            // touched.
            viewModel.trackInitFailure(logErrors, "cameraProviderFutureGetFailed", t)
            null
        }

        if (cameraProvider != null) {
            // A probe that throws counts as an absent lens, so one failing lens still lets the
            // other be used.
            val availableBack: Boolean = try {
                cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
            } catch (e: Throwable) {
                viewModel.trackInitFailure(logErrors, "getBackCameraFailed", e)
                false
            }
            val availableFront: Boolean = try {
                cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
            } catch (e: Throwable) {
                viewModel.trackInitFailure(logErrors, "getFrontCameraFailed", e)
                false
            }

            if (updateSelector) {
                // HDR is offered only when both lenses exist, e.g. back only posts false.
                viewModel.hdrEnabled.postValue(availableBack && availableFront)
                // The back lens wins whenever present; the front lens is chosen only if it is the
                // sole lens. With no lens at all, the back selector is still stored, but the
                // callback below is not invoked.
                viewModel.cameraSelector = when {
                    availableBack -> {
                        viewModel.useSavedZoom = true
                        CameraSelector.DEFAULT_BACK_CAMERA
                    }
                    availableFront -> {
                        viewModel.useSavedZoom = false
                        CameraSelector.DEFAULT_FRONT_CAMERA
                    }
                    else -> {
                        viewModel.useSavedZoom = true
                        CameraSelector.DEFAULT_BACK_CAMERA
                    }
                }

                // Without a CameraManager the let block is skipped and pendingZoom becomes null.
                val manager =
                    context.applicationContext.getSystemService(Context.CAMERA_SERVICE) as? CameraManager

                viewModel.pendingZoom = manager?.let { cameraManager ->
                    val cameras = cameraManager.cameraIdList

                    val compatibleCameras = arrayListOf<String>()

                    // Only cameras declaring BACKWARD_COMPATIBLE are kept; others are left out of
                    // the zoom choice.
                    cameras.forEach {
                        val characteristics = cameraManager.getCameraCharacteristics(it)
                        if (characteristics[CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES]?.contains(
                                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE
                            ) == true
                        ) {
                            compatibleCameras.add(it)
                        }
                    }

                    // The builder collects a per-camera summary but is only appended to within
                    // this block.
                    val stringBuilder = StringBuilder()
                    val frontCameraListSet = arrayListOf<CameraInformation>()
                    val backCameraListSet = arrayListOf<CameraInformation>()
                    compatibleCameras.forEach {
                        val cameraCharacteristics = cameraManager.getCameraCharacteristics(it)
                        val isFrontFacing =
                            cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                        stringBuilder.append("camera id = $it: front = $isFrontFacing").appendLine()
                        val physicalSize =
                            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                        stringBuilder.append(
                            "sensor info : width =  ${physicalSize?.width}, height = ${physicalSize?.height}"
                        ).appendLine()
                        val maxDigitalZoom =
                            cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)

                        val minimumFocusDistance =
                            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE)
                        MPLogger.debug(
                            "cameraUtil",
                            "max $maxDigitalZoom min $minimumFocusDistance cameraId : $it"
                        )
                        val focalLengths =
                            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)!!
                        stringBuilder.append("focal lens = " + (Arrays.toString(focalLengths)))
                            .appendLine()
                        // Cameras without a reported sensor size get no CameraInformation, so they
                        // cannot be picked below.
                        if (physicalSize != null) {
                            val physicalWidth = physicalSize.width
                            val physicalHeight = physicalSize.height
                            // field of view from sensor size and the first focal length
                            val horizontalAngle =
                                (2 * atan(physicalWidth / (focalLengths[0] * 2).toDouble())).toFloat()
                            val verticalAngle =
                                (2 * atan(physicalHeight / (focalLengths[0] * 2).toDouble())).toFloat()
                            stringBuilder.append("horizontalAngle = $horizontalAngle")
                                .appendLine()
                            stringBuilder.append("verticalAngle = $verticalAngle")
                                .appendLine()
                            MPLogger.debug(
                                "cameraUtil",
                                "horizontalAngle = $horizontalAngle  verticalAngle = $verticalAngle cameraId : $it"
                            )
                            stringBuilder.appendLine()
                            val cameraIn = CameraInformation(
                                it,
                                isFrontFacing,
                                physicalSize,
                                horizontalAngle,
                                verticalAngle
                            )
                            // Front cameras are gathered but never consulted when choosing the
                            // zoom.
                            if (isFrontFacing) {
                                frontCameraListSet.add(cameraIn)
                            } else {
                                backCameraListSet.add(cameraIn)
                            }
                        }
                    }
                    // After sorting, the last element is the one the comparator ranks highest.
                    backCameraListSet.sortWith(CameraLensInfoComparator())
                    if (backCameraListSet.size > 0) {
                        // Takes whichever back camera CameraLensInfoComparator sorts last.
                        val maxRefCamera = backCameraListSet[backCameraListSet.size - 1]
                        MPLogger.debug("cameraUtil", "cameraId : ${maxRefCamera.cameraId}")
                        // Both angles must exceed 1.0 rad (about 57°). Example: 1.349 by 1.05
                        // passes and yields the pair (id, 0.5f), while a vertical angle of 0.9
                        // yields null.
                        if (maxRefCamera.fovHorizontal > 1.0f && maxRefCamera.fovVertical > 1.0f) {
                            maxRefCamera.cameraId to 0.5f
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            }

            // Runs whether or not updateSelector is set, and only after the view model fields
            // above are written.
            if (availableBack || availableFront) callback?.invoke(cameraProvider)
        }
    }
}
