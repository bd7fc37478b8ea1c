package com.alibaba.ib.camera.mark.core.apm

object ApmInfo {
    @Volatile
    var memoryValue  = 0L
    @Volatile
    var cpuTime  = 0L
    @Volatile
    var lastStatus  = -1
    @Volatile
    var frameRate  = 0.0//页面帧率
    @Volatile
    var sampleCount  = 0//总的采样点
    @Volatile
    var errorCount  = 0//异常采样点
}
