// Stand-in for mPaaS Nebula's H5AppProxyUtil (the maker's H5 container): local resource ids in page URLs of the form
// https://resource/<localId>.<type>.
package com.alipay.mobile.nebulaappproxy.api;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.storage.tools.LocalIdTool;

public class H5AppProxyUtil {
    public static String matchLocalId(String url, String type) {
        String prefix = "https://resource/";
        String suffix = "." + type;
        if (url == null || !url.startsWith(prefix) || !url.endsWith(suffix)) {
            return null;
        }
        return url.substring(prefix.length(), url.length() - suffix.length());
    }

    public static String decodeToPath(String localId) {
        return LocalIdTool.get().decodeToPath(localId);
    }
}
