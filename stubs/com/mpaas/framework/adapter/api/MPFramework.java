// Stands in for mPaaS's MPFramework (the maker's framework adapter): hands out the external
// services the app asks for by interface name; here only Nebula's H5Service, one per process.
package com.mpaas.framework.adapter.api;

import com.alipay.mobile.h5container.service.H5Service;

import java.util.HashMap;
import java.util.Map;

public final class MPFramework {
    private static final Map<String, Object> services = new HashMap<>();

    private MPFramework() { }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getExternalService(String name) {
        Object service = services.get(name);
        if (service == null && H5Service.class.getName().equals(name)) {
            service = new H5Service();
            services.put(name, service);
        }
        return (T) service;
    }
}
