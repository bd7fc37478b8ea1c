// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): fixed bridge answers.
package com.alipay.mobile.nebulax.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public class BridgeResponse {
    public static final BridgeResponse FORBIDDEN_ERROR = new BridgeResponse(4, "forbidden");
    private final JSONObject value = new JSONObject();

    private BridgeResponse(int error, String message) {
        value.put("error", error);
        value.put("errorMessage", message);
    }

    public JSONObject get() {
        return value;
    }
}
