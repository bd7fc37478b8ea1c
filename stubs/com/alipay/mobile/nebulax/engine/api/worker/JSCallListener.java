// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): hears a worker JS-API result.
package com.alipay.mobile.nebulax.engine.api.worker;

import com.alibaba.fastjson.JSONObject;

public interface JSCallListener {
    void onReceiveJsapiResult(JSONObject result);
}
