// Stand-in for Cube (the maker's native renderer): Cube's JS-API calls and their answers.
package com.antfin.cube.platform.handler;

import com.alibaba.fastjson.JSONObject;

public interface ICKJsApiHandler {
    interface JsApiContext {
        String getCallbackId();

        String getJsMethodName();

        JSONObject getJsParams();

        JsApiCallback getJsApiCallback();
    }

    interface JsApiCallback {
        void handleJsResult(JsApiResult result);

        void handleJsResultAlive(JsApiResult result);
    }

    class JsApiResult {
        public final JSONObject result;

        public JsApiResult(JSONObject result) {
            this.result = result;
        }
    }
}
