/*
 * Rewrites the download URL of a client-upgrade response so that its scheme and host come from a
 * mapping read from the app manifest key "mds.host.map", while keeping the original path and
 * query. The mapping is looked up once, on the first call that has a non-null context, and is
 * cached in static fields for every later call. mapMdsHost changes the response in place. It
 * leaves the response untouched when the mapping is empty, does not start with "http", or the URL
 * is empty, and it logs any exception raised while replacing instead of throwing it.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import app.util.text.TextFormatter;

/**
 * 客户端升级下载地址的 MDS 域名映射
 */
public class MdsHostMapUtil {

    private static final String TAG = "UpgradeMdsHostMap";

    /**
     * Set after the first lookup whatever that lookup returned, including an empty value, so the
     * manifest is never read again.
     */
    private static boolean hasInitMdsHost = false;
    private static String mdsHost = "";

    private static void initMdsHost(Context context) {
        if(!hasInitMdsHost) {
            mdsHost = MpaasPropertiesUtil.getKeyFromManifest(context, "mds.host.map");
            hasInitMdsHost = true;
        }
    }

    public static void mapMdsHost(Context context, ClientUpgradeRes res) {
        if(context == null) {
            return;
        }

        initMdsHost(context);

        if(TextUtils.isEmpty(mdsHost) || res == null) {
            return;
        }

        if(TextUtils.isEmpty(res.downloadURL)) {
            return;
        }

        if(!mdsHost.startsWith("http")) {
            LoggerFactory.getTraceLogger().error(TAG, "mds host map failed: host mast start with \"http\"");
            return;
        }

        try {
            LoggerFactory.getTraceLogger().debug(TAG, "mds host: " + mdsHost);
            res.downloadURL = replaceHost(res.downloadURL, mdsHost);
            LoggerFactory.getTraceLogger().debug(TAG, "mds host map success: " + mdsHost);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "mds host map failed: " + e);
        }
    }

    private static String replaceHost(String url, String newHost) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(newHost)) {
            String pathAndQuery;
            if (url.startsWith("http://")) {
                pathAndQuery = url.substring(7);
            } else if (url.startsWith("https://")) {
                pathAndQuery = url.substring(8);
            } else {
                return url;
            }

            int index = pathAndQuery.indexOf("/");
            if (index >= 0) {
                String pathAndQueryNew = pathAndQuery.substring(index);
                if (newHost.endsWith("/")) {
                    // drop the trailing "/" of the new host
                    String host = TextFormatter.substringFromEndPlus(newHost, -1, 0);
                    return TextFormatter.concatTwoStrings(host, pathAndQueryNew);
                }

                return TextFormatter.concatTwoStrings(newHost, pathAndQueryNew);
            }
        }

        return url;
    }
}
