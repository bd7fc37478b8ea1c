/*
 * Builds a cold flow for one media item; each collection runs UploadGate's network and key checks,
 * and the item is emitted only if they all pass.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PublicUploadFlowFactory(private val callBack: UploadImageProvider.UploadCallBack) {
    operator fun invoke(media: PublicMediaParam): Flow<PublicMediaParam> {
        //先验证是否可以上传
        return flow { UploadGate(callBack, media)(this) }
    }
}
