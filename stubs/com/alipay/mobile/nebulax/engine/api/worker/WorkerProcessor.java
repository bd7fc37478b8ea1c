// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): runs a worker's JS-API calls.
package com.alipay.mobile.nebulax.engine.api.worker;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;

public interface WorkerProcessor {
    void handleMsgFromJs(String handlerName, JSONObject message, JSCallListener listener);

    WebResourceResponse jsapiCall(String applicationId, int requestId, String action, String pageId, JSONObject params);

    void postMessage(JSONObject message);

    WebResourceResponse workerjsLoad(Uri uri);
}
