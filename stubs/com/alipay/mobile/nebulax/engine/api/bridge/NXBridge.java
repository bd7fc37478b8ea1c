// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): a page's JS-API bridge.
package com.alipay.mobile.nebulax.engine.api.bridge;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;

public interface NXBridge {
    void sendToNative(BridgeContext context, BridgeResponseHelper response);

    void monitorBridgeLog(String action, JSONObject result, String id);
}
