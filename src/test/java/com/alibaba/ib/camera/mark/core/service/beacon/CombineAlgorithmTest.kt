package com.alibaba.ib.camera.mark.core.service.beacon

import com.alibaba.ib.camera.mark.core.service.beacon.position.CombineAlgorithm
import com.alibaba.ib.camera.mark.core.service.beacon.position.PositionBeacon
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Beacon positioning: the point the combine algorithm finds from three beacons' ranges. */
@RunWith(RobolectricTestRunner::class)
class CombineAlgorithmTest {

    private fun beacon(x: Double, y: Double, d: Double) = PositionBeacon().apply { this.x = x; this.y = y; distance = d }

    @Test
    fun threeBeaconsGiveTheTriangleCentreBlendedWithTheTwoNearest() {
        // Pairwise intersections nearest the third circle: (5, 5.590), (5.590, 5), (6.768, 6.768);
        // equal radii weigh them equally (5.786, 5.786), then the two first beacons are averaged in.
        val point = CombineAlgorithm.computePosition(mutableListOf(beacon(0.0, 0.0, 7.5), beacon(10.0, 0.0, 7.5), beacon(0.0, 10.0, 7.5)))
        assertEquals(5.262, point.x, 1e-3)
        assertEquals(1.929, point.y, 1e-3)
    }

    @Test(expected = Exception::class)
    fun fewerThanThreeBeaconsAreRefused() {
        CombineAlgorithm.computePosition(mutableListOf(beacon(0.0, 0.0, 1.0), beacon(1.0, 0.0, 1.0)))
    }
}
