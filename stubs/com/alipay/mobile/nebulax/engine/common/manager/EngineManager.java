// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): finds running engines; none run here.
package com.alipay.mobile.nebulax.engine.common.manager;

import com.alipay.mobile.nebulax.engine.api.EngineProxy;

public class EngineManager {
    private static final EngineManager INSTANCE = new EngineManager();

    public static EngineManager getInstance() {
        return INSTANCE;
    }

    public EngineProxy getEngineProxy(Class<?> type, String appInstanceId) {
        return null;
    }
}
