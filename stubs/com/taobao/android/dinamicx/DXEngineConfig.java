// Stand-in for DinamicX's (the maker's renderer) engine configuration: the business type.
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    public String bizType;

    public DXEngineConfig(String bizType) {
        this.bizType = bizType;
    }
}
