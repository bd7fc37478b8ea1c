// Stands in for the UT analytics SDK's UTClientConfigMgr (the maker's): no client config server
// here, so init has nothing to load.
package com.alibaba.analytics.core.config;

public class UTClientConfigMgr {
    private static final UTClientConfigMgr instance = new UTClientConfigMgr();

    public static UTClientConfigMgr getInstance() {
        return instance;
    }

    public void init() {
    }
}
