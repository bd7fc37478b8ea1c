/*
 * Checks CombineAlgorithm.computePosition on lists of beacons, each with a centre and a measured
 * distance. The cases are three circles through a common point, three circles that never meet, and
 * a list of only two beacons, which must throw.
 */
package com.alibaba.ib.camera.mark.core.service.beacon.position;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Indoor position from the distances to several beacons. */
@RunWith(RobolectricTestRunner.class)
public class CombineAlgorithmTest {

    /**
     * The fields are set directly on a fresh PositionBeacon.
     */
    private static PositionBeacon beacon(double x, double y, double distance) {
        PositionBeacon b = new PositionBeacon();
        b.x = x;
        b.y = y;
        b.distance = distance;
        return b;
    }

    @Test
    public void threeBeaconsMeetAtThePointThenBlendWithTheTwoNearest() throws Exception {
        // The point (300, 400) is 500 from (0,0), ~806 from (1000,0) and ~671 from (0,1000).
        List<PositionBeacon> list = new ArrayList<>();
        list.add(beacon(0, 0, 500));
        // dx 700 and dy 400 from (300,400) to (1000,0).
        list.add(beacon(1000, 0, Math.hypot(700, 400)));
        // dx 300 and dy 600 from (300,400) to (0,1000).
        list.add(beacon(0, 1000, Math.hypot(300, 600)));
        PositionPoint p = CombineAlgorithm.computePosition(list);
        // (300 + 0 + 0) / 3 = 100 and (400 + 0 + 1000) / 3 = 1400/3: the meeting point (300,400)
        // is averaged with the centres of the two nearest beacons, (0,0) at 500 and (0,1000) at
        // about 671.
        assertEquals(100, p.x, 1e-6);
        assertEquals(1400 / 3.0, p.y, 1e-6);
    }

    @Test
    public void circlesThatDoNotMeetFallBackToTheNearestCentre() throws Exception {
        List<PositionBeacon> list = new ArrayList<>();
        // Radii of 10, 20 and 30 around centres 1000 apart, so no two circles meet.
        list.add(beacon(0, 0, 10));
        list.add(beacon(1000, 0, 20));
        list.add(beacon(0, 1000, 30));
        PositionPoint p = CombineAlgorithm.computePosition(list);
        // (nearest centre (0,0) + (0,0) + (1000,0)) / 3
        assertEquals(1000 / 3.0, p.x, 1e-6);
        assertEquals(0, p.y, 1e-6);
    }

    /**
     * Any exception passes, whatever its type or message.
     */
    @Test(expected = Exception.class)
    public void fewerThanThreeBeaconsAreRefused() throws Exception {
        List<PositionBeacon> list = new ArrayList<>();
        list.add(beacon(0, 0, 1));
        list.add(beacon(1, 0, 1));
        CombineAlgorithm.computePosition(list);
    }
}
