/*
 * Estimates a position from beacon circles, each with a centre x, y and a measured distance.
 * computePosition sizes a table for every 3-beacon combination and fills it through the recursive
 * generateCombinations. Each triple then becomes one point: either a weighted mix of three circle
 * intersections or, failing that, the centre of the nearest circle. The mean of those points is
 * averaged with up to two of the nearest beacons. The instance fields are working state for
 * generateCombinations, so each run uses a fresh instance with rowIndex starting at 0.
 */
package com.alibaba.ib.camera.mark.core.service.beacon.position;

import common.utils.ViewBindingAdapters;

import java.util.Collections;
import java.util.List;

//数组A的下标[0,1,2,3,4]
//项：下标的组合，如14，234，01
public class CombineAlgorithm
{
    public int                         beaconCount;                   //数组元素个数
    public int                         subsetSize;                   //组合的组(子集)的元素个数
    public int                         rowIndex;              //计数到二维结果数组的行索引
    /**
     * Sized to exactly the combination count before generation; each row holds three
     * PositionBeacon objects typed as Object.
     */
    public Object[][]                  combinations; //所有组合的结果集合的二维数组

    /**
     * 求某个beacon集合的中心点
     * @return beacon集合的中心点{@link PositionPoint}
     */
    public static PositionPoint computePosition(List<PositionBeacon> beaconList) throws Exception {
        // Needs at least three beacons, each with non-null x, y and distance. One point is
        // averaged from every 3-beacon triple, then the two closest beacons are blended in. The
        // caller's list is sorted in place.
        CombineAlgorithm comAlgorithm = new CombineAlgorithm();                 //初始化算法对象
        if(beaconList.size() < 3){
            throw new Exception("要取的数据比原数组还大");
        }

        comAlgorithm.beaconCount = beaconList.size();                   //元素个数
        comAlgorithm.subsetSize                = 3;
        comAlgorithm.rowIndex                = 0;

        //1.求beacon数组的所有3位组合C(n,3) = n! / ((n - 3)! * 3!)
        int m = comAlgorithm.beaconCount, n = 3, allComCount = 0, temp_m = 1, temp_n = 1;
        // The loop forms m(m-1)(m-2) over 3·2·1; for 5 beacons that gives 60 / 6 = 10 rows.
        if (m >= n){
            for(int i = n; i >= 1; i--){
                temp_m *= m;
                temp_n *= n;
                m--;
                n--;
            }
            allComCount = temp_m / temp_n;
        }
        comAlgorithm.combinations = new Object[allComCount][comAlgorithm.subsetSize];
        // Starts at index 0 with slot 0 and 3 slots to fill; rows come out in index order, e.g.
        // for A,B,C,D: ABC, ABD, ACD, BCD.
        comAlgorithm.generateCombinations(beaconList, 0, 0, comAlgorithm.subsetSize, new Object[comAlgorithm.subsetSize]);

        PositionPoint result = new PositionPoint();
        double xSum = 0d;
        double ySum = 0d;
        int xyc = 0;
        for(int i = 0; i < comAlgorithm.combinations.length; i++) {
            PositionBeacon b0 = (PositionBeacon) comAlgorithm.combinations[i][0];
            PositionRound round0 = new PositionRound();
            round0.y = b0.y;
            round0.x = b0.x;
            round0.distance = b0.distance;
            PositionBeacon b1 = (PositionBeacon) comAlgorithm.combinations[i][1];
            PositionRound round1 = new PositionRound();
            round1.y = b1.y;
            round1.x = b1.x;
            round1.distance = b1.distance;
            PositionBeacon b2 = (PositionBeacon) comAlgorithm.combinations[i][2];
            PositionRound round2 = new PositionRound();
            round2.y = b2.y;
            round2.x = b2.x;
            round2.distance = b2.distance;

            //步骤1 计算交点
            //1-2圆的交点
            PositionPoint point0 = ViewBindingAdapters.nearestPoint(ViewBindingAdapters.intersections(round0, round1), round2);
            PositionPoint point1 = ViewBindingAdapters.nearestPoint(ViewBindingAdapters.intersections(round0, round2), round1);
            PositionPoint point2 = ViewBindingAdapters.nearestPoint(ViewBindingAdapters.intersections(round1, round2), round0);

            // If any of the three pairwise lookups returned null, the triple falls back to the
            // nearest circle centre.
            PositionPoint trianCenter = new PositionPoint();
            if(point0 != null && point1 != null && point2 != null){
                //求面积权重倒数
                double r1 = round1.distance;
                double r2 = round2.distance;
                // Each intersection gets the inverse of the sum of the two distances that produced
                // it; point2 comes from circles 1 and 2, so it takes m0. With distances 1, 2, 3
                // for circles 0, 1, 2, point2 weighs 1/5, point1 1/4 and point0 1/3, so the pair
                // of shortest distances counts most.
                double m0 = 1 / (r1 + r2);
                double r3 = round0.distance;
                double m1 = 1 / (r2 + r3);
                double m2 = 1 / (r3 + r1);
                double mm = m0 + m1 + m2;
                double x = (point2.x * m0 + point1.x * m1 + point0.x * m2) / mm;
                double y = (point2.y * m0 + point1.y * m1 + point0.y * m2) / mm;
                trianCenter.x = x;
                trianCenter.y = y;
            }else {
                //取距离最近的圆心
                PositionRound nearest = round0;
                double r0 = round0.distance;
                double r1 = round1.distance;
                // Strict comparisons keep the earlier circle on ties.
                if(r0 > r1){
                    nearest = round1;
                    r0 = r1;
                }
                double r2 = round2.distance;
                if(r0 > r2){
                    r0 = r2;
                    nearest = round2;
                }
                // A triple whose nearest circle is farther than 1500 adds nothing to the average.
                if(r0 <= 1500){
                    trianCenter.x = nearest.x;
                    trianCenter.y = nearest.y;
                }else {
                    //抛弃
                    trianCenter = null;
                }
            }
            if(trianCenter != null){
                xSum += trianCenter.x;
                ySum += trianCenter.y;
                xyc++;
            }
        }
        // If every triple was dropped, result stays at (0, 0) here and is left out of the blend below.
        if(xyc > 0){
            result.x = xSum / xyc;
            result.y = ySum / xyc;
        }

        //2.求beacon中心点
        // Sorted by ascending distance, so the next loop takes the two nearest beacons.
        Collections.sort(beaconList, (o1, o2) -> o1.distance.compareTo(o2.distance));
        //取前2个测量距离最近的beacon
        double centerX = 0 + result.x;
        double centerY = 0 + result.y;
        //三点定位结果计为一个点
        int count = xyc > 0 ? 1 : 0;
        // Each of the two nearest beacons within 5000 counts as one more point; with a triple mean
        // of (10, 10) and nearest beacons (0, 0) at 100 and (20, 20) at 6000, the result is (10 +
        // 0) / 2 = (5, 5).
        for(int i = 0; i < 2; i++){
            PositionBeacon beacon = beaconList.get(i);
            double distance = beacon.distance;
            if(distance <= 5000){
                centerX += beacon.x;
                centerY += beacon.y;
                count++;
            }
        }
        // With no surviving triple and neither beacon within 5000, result stays (0, 0).
        if(count > 0){
            result.x = centerX / count;
            result.y = centerY / count;
        }
        return result;
    }

    /**
     * Picks the remaining n items from index begin onward into temp, starting at slot next. The
     * loop stops at count - n so enough items remain for later slots; when n reaches 1, each pick
     * completes a combination, which is copied into the next row.
     */
    public final void generateCombinations(List<PositionBeacon> data, int begin, int next, int n, Object[] temp)
    {
        try {
            int count = data.size();
            for(int i = begin; i < count - n + 1; i++)
            {
                temp[next] = data.get(i);
                if(n == 1){
                    System.arraycopy(temp, 0, combinations[rowIndex], 0, temp.length);
                    rowIndex++;
                }else {
                    // next is restored after the call so the next pass overwrites the same slot.
                    next++;
                    generateCombinations(data, i + 1, next, n - 1, temp);
                    next--;
                }
            }
        }catch (Exception e){
            // Exceptions are printed and swallowed, so the caller continues with whatever rows
            // were filled.
            System.out.println(temp.length);
            e.printStackTrace();
        }
    }
}
