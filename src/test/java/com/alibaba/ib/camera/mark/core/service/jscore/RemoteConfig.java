package com.alibaba.ib.camera.mark.core.service.jscore;

import com.mpaas.configservice.adapter.api.MPConfigService;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The mPaaS console's values for a test: a key not put here reads as unset. */
@Implements(MPConfigService.class)
public class RemoteConfig {
    public static final Map<String, String> values = new HashMap<>();

    @Implementation
    public static String getConfig(String key) {
        return values.get(key);
    }
}
