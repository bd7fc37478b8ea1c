package com.alibaba.ib.camera.mark.core.util.aem

import java.util.concurrent.ConcurrentHashMap

/** The dimensions (user, organisation, project) that go with the analytics events. */
object AEM {
    private val dimensions = ConcurrentHashMap<String, String>()

    fun putDimensions(vararg pairs: Pair<String, String>) {
        pairs.forEach { dimensions[it.first] = it.second }
    }
}
