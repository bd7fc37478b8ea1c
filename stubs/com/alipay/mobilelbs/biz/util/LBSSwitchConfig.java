/* Stand-in for the mPaaS LBS switch config (the maker's): uploading stays switched off, with the SDK's intervals. */
package com.alipay.mobilelbs.biz.util;

public class LBSSwitchConfig {
    /** True means the location-upload switch is closed. */
    public static boolean isCONFIG_KEY_UPLOAD_LOCATION_SWITCH() {
        return true;
    }

    public static long getConfigUploadLocationTime() {
        return 30 * 60 * 1000L;
    }

    public static long getConfigStartUpUploadTime() {
        return 24 * 60 * 60 * 1000L;
    }

    public static long getConfigUploadLocationTimeOut() {
        return 30 * 1000L;
    }
}
