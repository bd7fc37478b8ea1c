/*
 * Adapts a bridge reply to an ICKJsApiHandler.JsApiCallback. sendBack logs the method and instance
 * ids, wraps the result JSON in a JsApiResult and hands it to the callback. It picks the
 * keep-alive delivery when keepCallback is set.
 */
package com.alipay.mobile.nebulax.engine.cube.bridge;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InnerBridgeResponse;
import com.antfin.cube.platform.handler.ICKJsApiHandler;

import app.util.text.TextFormatter;

public class CubeBridgeResponse implements InnerBridgeResponse {

    private String appInstanceId;
    private String pageInstanceId;
    private String methodName;
    /**
     * May be null; sendBack then only logs and still reports success.
     */
    private ICKJsApiHandler.JsApiCallback callback;

    /**
     * The three ids are kept only for the debug log line in sendBack.
     */
    public CubeBridgeResponse(String methodName, String appInstanceId, String pageInstanceId, ICKJsApiHandler.JsApiCallback callback) {
        this.callback = callback;
        this.methodName = methodName;
        this.appInstanceId = appInstanceId;
        this.pageInstanceId = pageInstanceId;
    }

    @Override
    public boolean sendBack(JSONObject result, boolean keepCallback) {
        NXLogger.d("NebulaXEngine.CubeBridgeResponse",
                TextFormatter.newBuilderFromString("cube jsapi send back , methodName=").append(methodName)
                        .append(", appInstanceId=").append(appInstanceId)
                        .append(", pageInstanceId=").append(pageInstanceId)
                        .append(", param=").append(result)
                        .append("  keepCallback=")
                        .append(keepCallback).toString());
        if (callback != null) {
            // keepCallback chooses handleJsResultAlive instead of handleJsResult; the same
            // JsApiResult wrapper is built in both cases.
            if (keepCallback) {
                callback.handleJsResultAlive(new ICKJsApiHandler.JsApiResult(result));
            } else {
                callback.handleJsResult(new ICKJsApiHandler.JsApiResult(result));
            }
        }
        // Returns true in every case, including when callback is null.
        return true;
    }
}
