// Stands in for the UT analytics SDK's ExposureConfigMgr (the maker's): keeps the auto-exposure
// config text. Minified name as called: a (init with the config).
package com.ut.mini.exposure;

public class ExposureConfigMgr {
    public static volatile String config;

    public static void a(String json) {
        config = json;
    }
}
