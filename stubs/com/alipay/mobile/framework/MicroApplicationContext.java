// Stand-in for mPaaS's MicroApplicationContext (the maker's framework): its service lookup, the
// same registry as MPFramework's external services (only Nebula's H5Service here).
package com.alipay.mobile.framework;

import com.mpaas.framework.adapter.api.MPFramework;

public class MicroApplicationContext {
    MicroApplicationContext() {
    }

    public <T> T findServiceByInterface(String className) {
        return MPFramework.getExternalService(className);
    }
}
