/*
 * Capture contract: an optional CameraX use case and preview, fragment attach, detach and release
 * calls, and a lens-facing setter.
 */
package com.alibaba.ib.camera.mark.core.service.capture

import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.fragment.app.Fragment

interface CaptureManager {

    val useCase: UseCase?

    val preview: Preview?

    fun attachFragment(fragment: Fragment)

    fun detachFragment(fragment: Fragment)

    fun releaseFragment(fragment: Fragment)

    fun setLensFacing(lensFacing: Int)

}
