// Stand-in for mPaaS's MPNebula adapter (the maker's H5 container): keeps the registered JS-bridge plugins and opens
// H5Activity (a plain WebView) on a URL or on an offline app's page, with the caller's params as the page's start
// parameters. An offline app's pages are under the virtual host of its installed package
// (files/nebulaInstallApps/<appId>.tar, entries "<host>/<path>", served through the app's H5ResProvider), else under
// the unpacked files/nebulaInstallApps/<appId>.
package com.mpaas.nebula.adapter.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.nebula.util.tar.TarEntry;
import com.alipay.mobile.nebula.util.tar.TarInputStream;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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

    /** Opens the app's page that the "url" param names (a path in the app, or a full URL), by default /index.html. */
    public static void startApp(String appId, Bundle params) {
        String page = params != null && params.getString("url") != null ? params.getString("url") : "/index.html";
        open(page.matches("^[a-z]+://.*") ? page : root(appId) + (page.startsWith("/") ? "" : "/") + page, params, appId);
    }

    private static String root(String appId) {
        File tar = new File(app().getFilesDir(), "nebulaInstallApps/" + appId + ".tar");
        if (tar.isFile()) {
            try (TarInputStream in = new TarInputStream(new FileInputStream(tar))) {
                for (TarEntry entry; (entry = in.getNextEntry()) != null; ) {
                    if (!entry.isDirectory() && entry.getName().indexOf('/') > 0) {
                        return "https://" + entry.getName().substring(0, entry.getName().indexOf('/'));
                    }
                }
            } catch (IOException e) {
                android.util.Log.w("MPNebula", "package " + tar, e);
            }
        }
        return "file://" + app().getFilesDir() + "/nebulaInstallApps/" + appId;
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
