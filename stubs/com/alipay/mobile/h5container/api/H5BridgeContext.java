// Stand-in for mPaaS Nebula's H5BridgeContext (the maker's H5 container): one bridge call's way back to the page.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    boolean sendBridgeResult(JSONObject result);

    Activity getActivity();
}
