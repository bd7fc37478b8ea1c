/*
 * Holds one decoded beacon: identifiers, address, transmit power, signal strength and distance as
 * text.
 */
package com.alibaba.ib.camera.mark.core.service.beacon

data class IBeaconBean(
    var name: String? = null,
    var major: Int = 0,
    var minor: Int = 0,
    var uuid : String? = null,
    var address : String? = null,
    var txPower: Int = 0,
    var rssi : Int = 0,
    var distance : String? = null
)
