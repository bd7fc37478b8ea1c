/*
 * Points the file URLs of a dynamic-deployment resource result at a host mapping read once from
 * the manifest key "mds.host.map". It walks every info's items and rewrites each non-empty fileUrl
 * in place. For each item the original host is taken from fileUrl before the rewrite, and any
 * extra-data value that contains that host string is remapped the same way. A null context, result
 * or info list, an empty mapping, or one not starting with "http" leaves everything unchanged. An
 * exception ends the walk and is only logged, so items already visited stay rewritten.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionExtraData;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceResult;

import app.util.text.TextFormatter;

/**
 * 动态部署资源地址的 MDS 域名映射
 */
public class MdsHostMapUtil {

    private static final String TAG = "DynamicMdsHostMap";

    private static boolean hasInitMdsHost = false;
    private static String mdsHost = "";

    private static void initMdsHost(Context context) {
        if(!hasInitMdsHost) {
            mdsHost = MpaasPropertiesUtil.getKeyFromManifest(context, "mds.host.map");
            hasInitMdsHost = true;
        }
    }

    public static void mapMdsHost(Context context, UnionResourceResult res) {
        if(context == null) {
            return;
        }

        initMdsHost(context);

        if(TextUtils.isEmpty(mdsHost) || res == null) {
            return;
        }

        // Returning here, before the scheme check, means an empty result never logs an error even
        // when the mapping is malformed.
        if(res.info == null || res.info.isEmpty()) {
            return;
        }

        if(!mdsHost.startsWith("http")) {
            LoggerFactory.getTraceLogger().error(TAG, "mds host map failed: host mast start with \"http\"");
            return;
        }

        try {
            LoggerFactory.getTraceLogger().debug(TAG, "mds host: " + mdsHost);
            for(UnionResourceInfo info : res.info) {
                // Infos without items are skipped individually; the rest of the list is still
                // processed.
                if(info.item == null || info.item.isEmpty()) {
                    continue;
                }

                for(UnionResourceItem item : info.item) {
                    if(TextUtils.isEmpty(item.fileUrl)) {
                        continue;
                    }

                    String host = getHost(item.fileUrl);
                    item.fileUrl = replaceHost(item.fileUrl, mdsHost);

                    LoggerFactory.getTraceLogger().debug(TAG, "Res: " + item.resId + ", mds host map fileUrl: " + item.fileUrl);

                    if(item.resExtraData == null || item.resExtraData.isEmpty()) {
                        continue;
                    }

                    // extra values that reference the original host are remapped too
                    for(UnionExtraData extra : item.resExtraData) {
                        // This is a plain substring test, so a value containing "a.com" anywhere
                        // qualifies, but replaceHost then swaps whatever host that value itself
                        // has, and leaves it as it is if it is not an http or https URL with a
                        // path.
                        if(TextUtils.isEmpty(extra.value) || !extra.value.contains(host)) {
                            continue;
                        }

                        extra.value = replaceHost(extra.value, mdsHost);
                        LoggerFactory.getTraceLogger().debug(TAG, "Ext: " + extra.key + ", mds host map value: " + extra.value);
                    }
                }
            }

            LoggerFactory.getTraceLogger().debug(TAG, "mds host map success: " + mdsHost);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "mds host map failed: " + e);
        }
    }

    private static String getHost(String url) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url)) {
            String pathAndQuery;
            if (url.startsWith("http://")) {
                pathAndQuery = url.substring(7);
            } else if (url.startsWith("https://")) {
                pathAndQuery = url.substring(8);
            } else {
                return url;
            }

            int index = pathAndQuery.indexOf("/");
            if(index >= 0) {
                return pathAndQuery.substring(0, index);
            }
            return pathAndQuery;
        }

        return url;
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
