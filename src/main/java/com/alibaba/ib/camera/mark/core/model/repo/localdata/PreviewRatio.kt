/*
 * Preview aspect ratios, with 4:3 at ordinal 0 and 16:9 at ordinal 1.
 */
package com.alibaba.ib.camera.mark.core.model.repo.localdata

enum class PreviewRatio {
    RATIO_4_3,

    RATIO_16_9
}
