// Stand-in for DinamicX's (the maker's renderer) engine configuration: the business type.
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    public String bizType;
    /** Milliseconds between two download notifications. */
    public int notificationPeriod = 100;

    public DXEngineConfig(String bizType) {
        this.bizType = bizType;
    }
}
