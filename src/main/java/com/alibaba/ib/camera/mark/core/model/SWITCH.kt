/*
 * On/off switch whose integer value is 1 for open and 0 for closed.
 */
package com.alibaba.ib.camera.mark.core.model

/**
 * switch
 */
enum class SWITCH(val value: Int) {
    OPEN(1), CLOSE(0)
}
