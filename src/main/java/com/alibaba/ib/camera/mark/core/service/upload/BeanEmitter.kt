/*
 * Wraps a single PublicMediaParam so that invoking it with a flow collector emits exactly that one
 * value.
 */
package com.alibaba.ib.camera.mark.core.service.upload

import com.alibaba.ib.camera.mark.core.network.entity.PublicMediaParam
import kotlinx.coroutines.flow.FlowCollector

class BeanEmitter(private val bean: PublicMediaParam) {
    suspend operator fun invoke(collector: FlowCollector<PublicMediaParam>) {
        collector.emit(bean)
    }
}
