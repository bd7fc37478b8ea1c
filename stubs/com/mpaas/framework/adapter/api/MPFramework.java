// Stand-in for the mPaaS framework adapter (the maker's): hands out the framework's external
// services by class name. The one service known here is Nebula's H5Service (the page on top).
package com.mpaas.framework.adapter.api;

import com.alipay.mobile.h5container.service.H5Service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MPFramework {
    private static final Map<String, Object> services = new ConcurrentHashMap<>();

    private MPFramework() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getExternalService(String name) {
        if (H5Service.class.getName().equals(name)) {
            return (T) services.computeIfAbsent(name, k -> new H5Service());
        }
        return (T) services.get(name);
    }
}
