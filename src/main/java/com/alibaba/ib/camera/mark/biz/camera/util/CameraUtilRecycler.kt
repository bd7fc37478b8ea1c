/*
 * Calls finalize, by reflection, on the metadata object held in a capture result's hidden field; a
 * missing field, class or method throws a reflection exception.
 */
package com.alibaba.ib.camera.mark.biz.camera.util

import android.hardware.camera2.CaptureResult

// Finalizes the native metadata held by the capture result through reflection.
private suspend fun recycleCaptureResult(tcr: CaptureResult) {

    // getDeclaredField sees only one class's own fields, so this looks in the direct superclass of
    // the result's runtime class.
    val field = tcr.javaClass.superclass.getDeclaredField("mResults")
    field.isAccessible = true

    val cameraMetadataNativePreviewResultClz =
        Class.forName("android.hardware.camera2.impl.CameraMetadataNative")

    cameraMetadataNativePreviewResultClz.methods.forEach {
        val name = it.name
    }

    val cameraMetadataNativePreviewResultConstructor =
        cameraMetadataNativePreviewResultClz.getDeclaredMethod("finalize")

    cameraMetadataNativePreviewResultConstructor.isAccessible = true

    cameraMetadataNativePreviewResultConstructor.invoke(field.get(tcr))
}
