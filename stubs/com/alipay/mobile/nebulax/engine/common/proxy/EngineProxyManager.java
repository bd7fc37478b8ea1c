// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): finds running engines; none run here.
package com.alipay.mobile.nebulax.engine.common.proxy;

import com.alipay.mobile.nebulax.engine.api.EngineProxy;

public class EngineProxyManager {
    private static final EngineProxyManager INSTANCE = new EngineProxyManager();

    public static EngineProxyManager getInstance() {
        return INSTANCE;
    }

    public EngineProxy getEngineProxy(Class<?> type) {
        return null;
    }

    public EngineProxy getEngineProxy(Class<?> type, String id) {
        return null;
    }
}
