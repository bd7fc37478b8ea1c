// Stand-in for mPaaS Nebula's H5PageData (the maker's H5 container): per-page call records.
package com.alipay.mobile.h5container.api;

public class H5PageData {
    public static long swFirstJsApiCallTime;

    public H5JsCallData getJsapiInfo(String id) {
        return null;
    }
}
