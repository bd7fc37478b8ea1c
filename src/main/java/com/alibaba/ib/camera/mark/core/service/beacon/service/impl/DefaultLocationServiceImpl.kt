/*
 * Resolves a scan of nearby beacons against beacon records cached from the local database, using
 * the floor on which the most scanned beacons are known. Both lookup methods first make sure the
 * cache is loaded. They then group readings by floor, merge repeated readings of each beacon into
 * one distance, and map the results back to cached records. locate takes the record with the
 * smallest merged distance as the nearest beacon. locateFallback computes a point from the merged
 * beacons, picks the floor beacon whose area contains it, and runs locate instead if that path
 * throws.
 */
package com.alibaba.ib.camera.mark.core.service.beacon.service.impl

import android.annotation.SuppressLint
import com.alibaba.ib.camera.mark.core.service.beacon.bean.BeaconInfo
import com.alibaba.ib.camera.mark.core.service.beacon.position.CombineAlgorithm
import com.alibaba.ib.camera.mark.core.service.beacon.position.PositionBeacon
import com.alibaba.ib.camera.mark.core.service.beacon.position.PositionResult
import com.alibaba.ib.camera.mark.core.service.beacon.service.LocationService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import common.utils.ViewBindingAdapters
import kotlin.math.abs
import kotlin.math.sqrt

@SuppressLint("NewApi")
class DefaultLocationServiceImpl : LocationService {

    /**
     * The caches live in the companion, so all instances share them; the init block fills them
     * when the class is first used.
     */
    companion object {
        /**
         * Keyed as "majorId:minorId"; if two rows share a key, the later row overwrites the
         * earlier one.
         */
        private val beaconsByKey: MutableMap<String, BeaconDbBean> = HashMap()
        /**
         * Keyed by floorId as text, which is how locateFallback looks floors up.
         */
        private val beaconsByFloor: MutableMap<String, MutableList<BeaconDbBean>> = HashMap()

        private val cacheLock = Any()

        init {
            loadBeaconCache()
        }

        private fun loadBeaconCache() {
            // A non-empty map means the cache is already loaded; if the table has no rows, every
            // call queries the database again.
            if (beaconsByKey.size != 0) {
                return
            }
            try {
                synchronized(cacheLock) {
                    val helper = StorageOperate.getDatabaseHelper()
                    // A failed query is reported and treated as no beacons; the finally block
                    // closes the helper on both paths.
                    val beacons = try {
                        helper.getDao(BeaconDbBean::class.java).queryBuilder().query()
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                        emptyList<BeaconDbBean>()
                    } finally {
                        helper.close()
                    }

                    for (beacon in beacons) {
                        beaconsByKey["${beacon.majorId}:${beacon.minorId}"] = beacon
                        val floorKey = "${beacon.floorId}"
                        if (beaconsByFloor[floorKey] == null) {
                            val beaconList: MutableList<BeaconDbBean> = ArrayList()
                            beaconList.add(beacon)
                            beaconsByFloor[floorKey] = beaconList
                        } else {
                            beaconsByFloor[floorKey]!!.add(beacon)
                        }
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    /**
     * Calls loadBeaconCache on every call so that a cache that is still empty gets another load
     * attempt.
     */
    override fun locate(beaconList: MutableList<out BeaconInfo>): PositionResult {
        loadBeaconCache()
        val positionResult = PositionResult()

        try {
            val positionBeacons = groupBeaconsByFloor(beaconList) ?: return positionResult
            val distinctBeacons = deduplicateBeacons(positionBeacons)
            // nearest first
            distinctBeacons.sortBy { it.distance }
            val beaconsMatched = toDbBeans(distinctBeacons)

            // If the 18.0 cutoff drops every reading, the list is empty and index 0 throws; the
            // catch then returns a result without nearestBeacon.
            positionResult.nearestBeacon = beaconsMatched[0]
        } catch (e: Exception) {
            e.message
        }

        return positionResult
    }

    override fun locateFallback(beaconList: MutableList<out BeaconInfo>): PositionResult {
        loadBeaconCache()
        val positionResult = PositionResult()
        val positionBeacons = groupBeaconsByFloor(beaconList)

        // Null means no scanned beacon matched a cached record, so an empty result is returned.
        if (positionBeacons != null) {
            try {
                val distinctBeacons = deduplicateBeacons(positionBeacons)
                val point = CombineAlgorithm.computePosition(distinctBeacons)

                // The first matched reading of the chosen floor, in input order; only its floor is
                // used.
                val nearestBeaconInfo = positionBeacons[0]
                val nearestBeacon = beaconsByKey["${nearestBeaconInfo.macAddress}:${nearestBeaconInfo.deviceName}"]

                // If the key is not cached, control falls through to the empty result.
                if (nearestBeacon != null) {
                    val beaconsOfFloor = beaconsByFloor[nearestBeacon.floorId]!!
                    for (beacon in beaconsOfFloor) {
                        // blockAoi is split on ";" into vertex strings and tested against "x,y";
                        // the first containing beacon wins. If none contains the point,
                        // nearestBeacon stays unset but beacons is still filled.
                        if (ViewBindingAdapters.isPointInArea("${point.x},${point.y}", beacon.blockAoi!!.split(";").toTypedArray())) {
                            positionResult.nearestBeacon = beacon
                            break
                        }
                    }

                    positionResult.beacons = toDbBeans(distinctBeacons)
                    return positionResult
                }
            } catch (e: Exception) {
                e.message
                // Any exception, such as a floor beacon without blockAoi, retries the same input
                // with locate.
                return locate(beaconList)
            }
        }

        return positionResult
    }

    /**
     * Copies majorId/minorId into macAddress/deviceName so that later lookups can rebuild the
     * "major:minor" key, and beaconLat/beaconLng into x/y. The distance comes from the longitude
     * argument.
     */
    private fun createPositionBeacon(beacon: BeaconDbBean, latitude: Double, longitude: Double): PositionBeacon {
        val positionBeacon = PositionBeacon()
        positionBeacon.macAddress = beacon.majorId
        positionBeacon.deviceName = beacon.minorId
        positionBeacon.x = beacon.beaconLat
        positionBeacon.y = beacon.beaconLng

        beacon.floorName
        positionBeacon.distance = longitude

        return positionBeacon
    }

    // Merges readings of the same beacon, drops outliers beyond 1.85 standard deviations
    // and keeps the geometric mean of the remaining values
    private fun deduplicateBeacons(beaconsOfFloor: MutableList<PositionBeacon>): MutableList<PositionBeacon> {
        val beaconsByKey: MutableMap<String, PositionBeacon> = HashMap(8)

        for (beacon in beaconsOfFloor) {
            val key = "${beacon.macAddress},${beacon.deviceName}"
            var distance = beacon.distance

            // Readings above 18.0 are discarded before merging; a beacon whose readings all exceed
            // it does not appear in the result.
            if (distance > 18.0) {
                continue
            }

            if (beaconsByKey[key] == null) {
                // beaconUuid of the first reading is reused as a comma-separated list of that
                // beacon's distances, so the input objects are modified and returned.
                beacon.beaconUuid = "" + beacon.distance
                beaconsByKey[key] = beacon
                continue
            } else {
                val beaconTemp = beaconsByKey[key]!!
                beaconTemp.beaconUuid += "," + beacon.distance
            }
        }

        val results: MutableList<PositionBeacon> = ArrayList()

        for (beaconKey in beaconsByKey.keys) {
            val beacon = beaconsByKey[beaconKey]!!
            val rssiList = beacon.beaconUuid.split(",")

            var average = 0.0
            for (index in rssiList.indices) {
                average += rssiList[index].toDouble()
            }
            average /= rssiList.size

            var variance = 0.0
            for (index in rssiList.indices) {
                variance += Math.pow(rssiList[index].toDouble() - average, 2.0)
            }
            variance /= rssiList.size

            var result = 1.0
            // A single reading, or identical readings, gives zero variance, and that value is
            // kept.
            if (variance == 0.0) {
                result = rssiList[0].toDouble()
            } else {
                val standard = sqrt(variance)
                val rssiListAvg: MutableList<String> = ArrayList(8)

                for (index in rssiList.indices) {
                    // With n readings, no value can exceed sqrt(n-1) deviations, so nothing is
                    // dropped below five readings. For example, 1,1,1,1,9 has mean 2.6 and
                    // deviation 3.2; 9 scores 2.0 and is dropped, leaving a geometric mean of 1.
                    // At least one value always scores at most 1, so this list is never empty.
                    if (abs((rssiList[index].toDouble() - average) / standard) < 1.85) {
                        rssiListAvg.add(rssiList[index])
                    }
                }

                for (index in rssiListAvg.indices) {
                    result *= rssiListAvg[index].toDouble()
                }

                result = Math.pow(abs(result), 1.0 / rssiListAvg.size)
            }

            beacon.distance = result
            results.add(beacon)
        }

        return results
    }

    // Returns the known beacons of the floor that has the most matches
    private fun groupBeaconsByFloor(beaconList: MutableList<out BeaconInfo>): MutableList<PositionBeacon>? {
        val floorResults: MutableMap<Long, MutableList<PositionBeacon>> = HashMap(8)

        for (beaconInfo in beaconList) {
            // major is converted with toInt before building the key; readings without a cached
            // record are skipped.
            val beacon = beaconsByKey["${beaconInfo.major.toInt()}:${beaconInfo.minor}"]
            if (beacon != null) {
                if (floorResults[beacon.floorId!!.toLong()] == null) {
                    val positionBeacons: MutableList<PositionBeacon> = ArrayList()
                    positionBeacons.add(createPositionBeacon(beacon, beaconInfo.latitude.toDouble(),
                        beaconInfo.longitude.toDouble()))
                    floorResults[beacon.floorId!!.toLong()] = positionBeacons
                } else {
                    val positionBeacon = createPositionBeacon(beacon, beaconInfo.latitude.toDouble(),
                        beaconInfo.longitude.toDouble())
                    floorResults[beacon.floorId!!.toLong()]!!.add(positionBeacon)
                }
            }
        }

        var result: MutableList<PositionBeacon>? = null
        var size = 0
        // The strict comparison keeps the first largest list the map yields on a tie; null is
        // returned when nothing matched.
        for (beacons in floorResults.values) {
            if (beacons.size > size) {
                size = beacons.size
                result = beacons
            }
        }

        return result
    }

    /**
     * Keeps the order of the list passed in, which is why locate sorts before calling it and reads
     * index 0 as the nearest.
     */
    private fun toDbBeans(beacons: MutableList<PositionBeacon>): MutableList<BeaconDbBean?> {
        beacons.sortedByDescending { it.distance }

        val result: MutableList<BeaconDbBean?> = ArrayList()

        for (beacon in beacons) {
            result.add(beaconsByKey["${beacon.macAddress}:${beacon.deviceName}"])
        }

        return result
    }
}
