/*
 * Stand-in for the mPaaS config service interface (com.alipay.mobile.base.config, the maker's):
 * only its change-listener type, which the app implements.
 */
package com.alipay.mobile.base.config;

import java.util.List;

public interface ConfigService {
    interface ConfigChangeListener {
        List<String> getKeys();

        void onConfigChange(String key, String value);
    }
}
