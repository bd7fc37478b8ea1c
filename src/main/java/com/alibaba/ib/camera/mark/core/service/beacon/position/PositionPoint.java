/*
 * Mutable 2D point; the no-argument constructor starts at (0, 0), which computePosition returns
 * when nothing contributes.
 */
package com.alibaba.ib.camera.mark.core.service.beacon.position;

/**
 * 定位点
 */
public class PositionPoint {

    public double x;
    public double y;

    public PositionPoint(){
    }

    public PositionPoint(double x, double y){
        this.x = x;
        this.y = y;
    }
}
