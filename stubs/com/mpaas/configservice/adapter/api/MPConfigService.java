/*
 * Stand-in for the mPaaS config adapter (com.mpaas.configservice.adapter.api.MPConfigService, the
 * maker's): the values come from the settings file assets/mpaas_config.properties instead of the
 * mPaaS console; a load that finds changed values tells the listeners of those keys.
 */
package com.mpaas.configservice.adapter.api;

import android.content.Context;

import com.alipay.mobile.base.config.ConfigService;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class MPConfigService {

    private static Properties values;
    private static final List<ConfigService.ConfigChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static String getConfig(String key) {
        if (values == null) {
            loadConfig();
        }
        return values.getProperty(key);
    }

    public static synchronized void loadConfig() {
        Properties read = new Properties();
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            try (InputStream in = context.getAssets().open("mpaas_config.properties")) {
                read.load(in);
            }
        } catch (Exception e) {
            // no settings file: every key reads as unset
        }
        Properties old = values;
        values = read;
        if (old == null) {
            return;
        }
        for (ConfigService.ConfigChangeListener listener : listeners) {
            for (String key : listener.getKeys()) {
                if (!Objects.equals(old.getProperty(key), read.getProperty(key))) {
                    listener.onConfigChange(key, read.getProperty(key));
                }
            }
        }
    }

    public static void loadConfigImmediately(long delay) {
        loadConfig();
    }

    public static void addConfigChangeListener(ConfigService.ConfigChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeConfigChangeListener(ConfigService.ConfigChangeListener listener) {
        listeners.remove(listener);
    }
}
