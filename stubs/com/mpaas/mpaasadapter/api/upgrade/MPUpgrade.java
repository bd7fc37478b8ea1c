// Stands in for mPaaS's MPUpgrade (the maker's upgrade service). There is no upgrade server here: the setting
// ib.upgrade.url (a system property) points at an upgrade description on this machine, a file or a URL of the
// backend stand-in, in JSON: {"upgradeVersion": "5.1.0", "resultStatus": 203, "downloadURL": "...",
// "android64DownloadUrl": "..."}. A check compares its version with the app's own (the package's versionName,
// dotted numbers) and finds a new version only when the description's is higher; with no setting there is no new
// version, and a description that can't be read is an error.
package com.mpaas.mpaasadapter.api.upgrade;

import android.content.Context;

import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MPUpgrade {
    private ClientUpgradeRes res = new ClientUpgradeRes();

    public int fastCheckHasNewVersion() {
        String url = System.getProperty("ib.upgrade.url");
        if (url == null || url.isEmpty()) {
            return UpgradeConstants.HAS_NO_NEW_VERSION;
        }
        try (InputStream in = new URL(url).openStream()) {
            JSONObject description = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            String current = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            if (compare(description.getString("upgradeVersion"), current) <= 0) {
                return UpgradeConstants.HAS_NO_NEW_VERSION;
            }
            res = new ClientUpgradeRes();
            res.upgradeVersion = description.getString("upgradeVersion");
            res.resultStatus = description.has("resultStatus") ? description.getInt("resultStatus") : null;
            res.downloadURL = description.optString("downloadURL");
            res.android64DownloadUrl = description.optString("android64DownloadUrl", null);
            return UpgradeConstants.HAS_NEW_VERSION;
        } catch (Exception e) {
            android.util.Log.w("MPUpgrade", "upgrade description " + url, e);
            return UpgradeConstants.HAS_SOME_ERROR;
        }
    }

    /** The description of the new version the last check found (an empty one before). */
    public ClientUpgradeRes fastGetClientUpgradeRes() {
        return res;
    }

    /** Compares dotted version numbers part by part ("5.10" is higher than "5.9"); a missing version is the lowest. */
    private static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            if (part(x, i) != part(y, i)) {
                return Long.compare(part(x, i), part(y, i));
            }
        }
        return 0;
    }

    /** The leading digits of the i-th part, 0 when there are none. */
    private static long part(String[] version, int i) {
        String digits = i < version.length ? version[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
