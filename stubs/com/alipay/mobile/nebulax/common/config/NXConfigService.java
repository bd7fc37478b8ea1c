// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): engine config; no remote config here, so every key has its default.
package com.alipay.mobile.nebulax.common.config;

public class NXConfigService {
    public String getConfig(String key, String defaultValue) {
        return defaultValue;
    }
}
