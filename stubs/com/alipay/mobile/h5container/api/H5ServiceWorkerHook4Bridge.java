// Stand-in for mPaaS Nebula (the maker's H5 container): takes a worker JS-API result.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5ServiceWorkerHook4Bridge {
    void onReceiveJsapiResult(JSONObject result);
}
