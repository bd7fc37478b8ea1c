package com.alibaba.ib.camera.mark.core.service.beacon.position;

/**
 * 定位信号源
 */
public class PositionRound {

    /** 圆心x轴坐标 */
    public double x;

    /** 圆心y轴坐标 */
    public double y;

    /** 到点距离 */
    public double distance;
}
