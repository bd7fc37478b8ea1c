/*
 * Connects a web worker to a WorkerProcessor in both directions: text messages the worker posts
 * and URL requests it issues. handleMsgFromWorker handles the ready signal, strips a
 * token-prefixed header (optionally preceded by "jserror:"), parses the JSON, and either posts it
 * or dispatches it to handleMsgFromJs with a listener that replies to the worker under the
 * original callbackId. shouldInterceptRequest4Worker sends bridge URIs to jsapiCall and other URIs
 * to workerjsLoad. setProcessor must be called before any data message or request arrives, since
 * both paths use the processor.
 */
package com.alipay.mobile.nebulax.engine.worker;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.engine.api.worker.JSCallListener;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProcessor;
import com.alipay.mobile.worker.H5Worker;
import com.alipay.mobile.worker.H5WorkerControllerProvider;
import com.alipay.mobile.worker.WebWorker;
import com.alipay.mobile.worker.WebWorkerUtils;

import app.util.text.TextFormatter;

/**
 *  webworker provider
 */
public class WebWorkerController extends H5WorkerControllerProvider {

    /**
     * Taken from a WebWorker; any other H5Worker type gets an empty token, leaving the prefix as
     * "h5container.message: " alone.
     */
    private String bridgeToken;
    private WorkerProcessor processor;
    /**
     * Lets logFirstWorkerMessage inspect only the very first message received.
     */
    private boolean firstMessage = true;
    public boolean firstCall = true;
    public H5Worker worker;

    public WebWorkerController (H5Worker worker){
        super(worker);
        this.worker = worker;
        String token = "";
        if(worker instanceof WebWorker){
            token = ((WebWorker)worker).getBridgeToken();
        }
        // Fixed at construction, so each controller only accepts messages carrying its own
        // worker's token.
        bridgeToken = token;
    }

    /**
     * set worker processor
     * @param workerProcessor
     */
    public void setProcessor(WorkerProcessor workerProcessor){
        processor = workerProcessor;
    }


    @Override
    public boolean handleMsgFromWorker(String msg) {
        if (TextUtils.isEmpty(msg)) return false;
        // Runs before the ready check so that the first message of any kind is considered for
        // monitoring.
        logFirstWorkerMessage(msg);
        if ("AlipayJSBridgeReady".equals(msg)) {
            worker.onAlipayJSBridgeReady();
            return true;
        }

        H5Log.d("WebWorkerController","handleMsgFromWorker msg = "+msg);

        // With token "T1" the prefix is "T1h5container.message: ", and a message such as
        // "T1h5container.message: {...}" is accepted.
        String bridge = TextFormatter.appendStringAndString(new StringBuilder(),bridgeToken,"h5container.message: ");

        if (!msg.startsWith(bridge)) {
            // Error reports carry "jserror:" ahead of the same prefix; any other message leaves
            // bridge null and is rejected.
            if (msg.startsWith("jserror:" + bridge)) {
                bridge = TextFormatter.concatTwoStrings("jserror:",bridge);
            } else {
                bridge = null;
            }
        }
        if (TextUtils.isEmpty(bridge)) return false;
        // Removes the first occurrence of the prefix, leaving only the JSON payload to parse.
        String content = msg.replaceFirst(bridge, "");
        final JSONObject object = H5Utils.parseObject(content);
        if (object == null || object.isEmpty()) {
            return false;
        }

        // A message without a "data" object is rejected, even when a handlerName is present.
        if(H5Utils.getJSONObject(object,"data",null)!=null){
            if("postMessage".equals(object.getString("handlerName"))){

                processor.postMessage(object);
                return true;
            }else {
                // The callbackId is the only link back to the waiting worker call, so a message
                // without it is refused.
                final String callbackId = object.getString("callbackId");
                if (TextUtils.isEmpty(callbackId)) {
                    H5Log.e("WebWorkerController","invalid callbackId");
                    return false;
                }
                processor.handleMsgFromJs(object.getString("handlerName"), object, new JSCallListener() {
                    @Override
                    public void onReceiveJsapiResult(JSONObject result) {
                        // The reply has the shape {"responseId": callbackId, "responseData":
                        // result} and is sent to the worker as a JSON string.
                        JSONObject res = new JSONObject();
                        res.put("responseId", callbackId);
                        res.put("responseData", result);
                        worker.sendMessageToWorker(null,null,res.toJSONString());
                    }
                });
                return true;
            }
        }else{
            H5Log.e("WebWorkerController","invalid param, handleMsgFromWorker data = null");
            return false;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest4Worker(String url) {

        // Only logs the worker's entry script; the request is still handled below.
        if(url.contains("index.worker.js")){
            Log.e("WebWorkerController","shouldInterceptRequest4Worker index.worker.js");
        }

        try {
            Uri uriData = Uri.parse(url);
                // Bridge URIs are recognized by scheme and host; the first one stamps
                // swFirstJsApiCallTime once for this controller.
                if (WorkerUtils.isKylinBridgeUri(uriData)) {

                    if (firstCall) {
                        firstCall = false;
                        H5PageData.swFirstJsApiCallTime = System.currentTimeMillis();
                    }
                    String dataString = uriData.getQueryParameter("data");

                    H5Log.d("WebWorkerController","shouldInterceptRequest4ServiceWorker data "+dataString);

                    JSONObject params = H5Utils.parseObject(dataString);
                    // Unparsable or empty data returns null, so no response body is supplied.
                    if (null == params || params.isEmpty()) {
                        return null;
                    }
                    String actionName = H5Utils.getString(params, "action");
                    int requestId = H5Utils.getInt(params, "requestId");
                    String applicationId = H5Utils.getString(params, "applicationId");
                    String pageId = H5Utils.getString(params, "callback");

                    return processor.jsapiCall(applicationId, requestId, actionName, pageId, params);
                }else{
                    // Non-bridge URIs are worker script or resource loads, answered by the
                    // processor.
                    return processor.workerjsLoad(uriData);
                }

        } catch (Throwable exception) {
            // Any Throwable, including a parse failure, is logged and ends in a null response.
            H5Log.e("WebWorkerController","catch exception ",exception);
        }
        return null;
    }



    private void logFirstWorkerMessage(String msg) {
        if (firstMessage) {
            firstMessage = false;
            // The ready signal is not reported; any other first message is sent to the error
            // monitor, typically a console message from the worker.
            if (!"AlipayJSBridgeReady".equals(msg)) {
                WebWorkerUtils.workerErrorLogMonitor("consoleMsg: " + msg);
            }
        }
    }
}
