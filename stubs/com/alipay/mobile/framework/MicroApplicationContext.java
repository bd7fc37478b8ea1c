// Stand-in for mPaaS's MicroApplicationContext (the maker's framework): its service registry. The
// only service here is the H5 container's H5Service; other names find nothing.
package com.alipay.mobile.framework;

import com.alipay.mobile.h5container.service.H5Service;

import java.util.HashMap;
import java.util.Map;

public class MicroApplicationContext {
    private final Map<String, Object> services = new HashMap<>();

    MicroApplicationContext() {
        services.put(H5Service.class.getName(), new H5Service());
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String className) {
        return (T) services.get(className);
    }
}
