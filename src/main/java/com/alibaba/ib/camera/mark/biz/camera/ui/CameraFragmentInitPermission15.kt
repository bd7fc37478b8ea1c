/*
 * Loads today's media unless stabilizationEnabled is exactly true, so null also loads it. Then it
 * syncs the media directory, passing whether the user has team permission.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import kotlin.jvm.functions.Function0

class CameraFragmentInitPermission15(private val fragment: CameraFragment) : Function0<Unit> {
    override fun invoke() {
        //权限验证通过后再加载拍摄配置
        if (fragment.cameraViewModel.stabilizationEnabled.value != true) {
            fragment.cameraBottomViewModel.loadTodayMedia2()
        }
        fragment.mediaDirViewModel.syncMedia(fragment.cameraTopViewModel.hasTeamPermission())
    }
}
