// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): takes one bridge call's result.
package com.alipay.mobile.nebulax.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface InnerBridgeResponse {
    boolean sendBack(JSONObject result, boolean keepCallback);
}
