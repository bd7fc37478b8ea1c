/*
 * Empty class that receives the beacon extension functions addBeaconList, loadBeaconList and
 * fetchBeaconList.
 */
package com.alibaba.ib.camera.mark.core.model.repo

class BeaconRepo
