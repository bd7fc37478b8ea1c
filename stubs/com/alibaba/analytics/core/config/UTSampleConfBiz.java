// Stands in for the UT analytics SDK's UTSampleConfBiz (the maker's): no sampling config here, so
// every log is kept. Minified names as called: e (the instance), g (is the log sampled in).
package com.alibaba.analytics.core.config;

import java.util.Map;

public class UTSampleConfBiz {
    private static final UTSampleConfBiz instance = new UTSampleConfBiz();

    public static UTSampleConfBiz e() {
        return instance;
    }

    public boolean g(Map<String, String> log) {
        return true;
    }
}
