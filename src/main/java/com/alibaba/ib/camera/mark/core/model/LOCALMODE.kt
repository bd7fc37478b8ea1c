/*
 * Location modes, each carrying an integer value from 0 to 2.
 */
package com.alibaba.ib.camera.mark.core.model

/**
 * location mode
 */
enum class LOCALMODE(val value:Int) {
    CLOSE(0),
    GPS(1),
    BLE(2)
}
