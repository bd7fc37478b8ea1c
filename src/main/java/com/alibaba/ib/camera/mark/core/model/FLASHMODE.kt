/*
 * Maps three flash settings to integer codes 0, 1 and 2.
 */
package com.alibaba.ib.camera.mark.core.model

enum class FLASHMODE(val value: Int) {
    CLOSE(0), AUTO(1), OPEN(2)
}
