// Stand-in for mPaaS's MPNebula adapter (the maker's H5 container): keeps the registered JS-bridge plugins and opens
// H5Activity (a plain WebView) on a URL or on an offline app's entry under files/nebulaInstallApps/<appId>.
package com.mpaas.nebula.adapter.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MPNebula {
    /** Plugin class name to the actions it was registered for. */
    public static final Map<String, Set<String>> plugins = new LinkedHashMap<>();

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        plugins.put(className, new LinkedHashSet<>(Arrays.asList(events)));
    }

    public static void startUrl(String url) {
        startUrl(url, null);
    }

    public static void startUrl(String url, Bundle params) {
        open(url, params, null);
    }

    public static void startApp(String appId, Bundle params) {
        String page = params != null && params.getString("url") != null ? params.getString("url") : "/index.html";
        open("file://" + app().getFilesDir() + "/nebulaInstallApps/" + appId + page, params, appId);
    }

    /** No update server here: reports that nothing was updated. */
    public static void updateAllApp(MpaasNebulaUpdateCallback callback) {
        if (callback != null) {
            callback.onResult(false, false);
        }
    }

    private static void open(String url, Bundle params, String appId) {
        Intent intent = new Intent(app(), H5Activity.class).setData(Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params != null) {
            intent.putExtras(params);
        }
        if (appId != null) {
            intent.putExtra("appId", appId);
        }
        app().startActivity(intent);
    }

    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
