/*
 * Three outcomes reported for a protection module: SUCCESS, FAIL, NA.
 */
package com.alibaba.ib.camera.mark.core.protect.statistic;

/**
 * 护盾生效的结果模型
 */
public enum ViabilityResult {
    SUCCESS,
    FAIL,
    NA
}
