/*
 * A failure callback that sets a shared boolean result to false when invoked.
 */
package com.alibaba.ib.camera.mark.core.service.account

import kotlin.jvm.internal.Ref

internal class ProjectRequestFailCallback(private val result: Ref.BooleanRef) :
    () -> Unit {
    override fun invoke() {
        result.element = false
    }
}
