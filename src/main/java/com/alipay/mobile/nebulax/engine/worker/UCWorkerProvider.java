/*
 * Intercepts service-worker requests and splits them into JS API bridge calls and worker resource
 * loads. shouldInterceptRequest4ServiceWorker accepts only requests whose User-Agent carries the
 * NebulaX marker. Bridge URLs go to handleIntercept, which parses the JSON in the "data" query
 * parameter, finds a WorkerProxy by applicationId and passes postMessage or other actions to its
 * WorkerProcessor. Every other URL is loaded through WorkerUtils using the top engine proxy. One
 * shared instance comes from getInstance, so its firstCall flag is stamped once for that instance.
 */
package com.alipay.mobile.nebulax.engine.worker;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.provider.NXServiceWorkerControllerProvider;
import com.alipay.mobile.nebula.provider.NXWebResourceResponse;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;
import com.alipay.mobile.nebulax.engine.worker.WorkerEngine;
import com.alipay.mobile.nebulax.engine.common.proxy.EngineProxyManager;

import app.util.text.TextFormatter;

/**
 * UCWorker Provider
 */
public class UCWorkerProvider implements  NXServiceWorkerControllerProvider{
    public static String TAG = "NebulaXEngine.UCWorker";


    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UCWorkerProvider instance = null;
    /**
     * Cleared by the first bridge call so that swFirstJsApiCallTime is stamped only once.
     */
    private boolean firstCall = true;


    private UCWorkerProvider(){

    }

    public static UCWorkerProvider getInstance(){
        if (instance == null) instance = new UCWorkerProvider();
        return instance;
    }

    /**
     * get top engine proxy
     */
    public EngineProxy getTopEngineProxy() {
        // Asks the manager for the WorkerEngine proxy without a worker id; the worker-id overload
        // below is used for targeted lookups.
        return EngineProxyManager.getInstance().getEngineProxy(WorkerEngine.class);
    }


    private EngineProxy getEngineProxy(String workerId) {
        return EngineProxyManager.getInstance().getEngineProxy(WorkerEngine.class,workerId);
    }


    /**
     * get worker proxy by workerId, or from the top engine proxy
     * @param workId
     */
    public WorkerProxy getWorkerProxy(String workId) {

        // in the tiny process or without a workerId, use the top engine proxy
        if(H5Utils.isInTinyProcess()|| TextUtils.isEmpty(workId)){
            // In the tiny process, or when no id is given, the top proxy is used and the id is
            // ignored.
            EngineProxy engineProxy =  getTopEngineProxy();
            if (engineProxy == null) {
                NXLogger.d(TAG, "top engine proxy  is null");
                return null;
             }
            return engineProxy.getWorkerProxy();
        }

        // otherwise look up the engine proxy by workerId
        EngineProxy engineProxy =  getEngineProxy(workId);
        // An unknown workerId yields no proxy, and callers then treat the worker as gone.
        if (engineProxy == null) {
           TextFormatter.logNxDebugPlus("getEngineProxyByWorkId  is null,",workId,TAG);
            return null;
        }
        return engineProxy.getWorkerProxy();
    }


    @Override
    public NXWebResourceResponse shouldInterceptRequest4ServiceWorker(APWebResourceRequest request) {
        NXWebResourceResponse response = new NXWebResourceResponse();
        // Defaults to processed; only a failed User-Agent check clears it, so a null URL still
        // returns processed with no response body.
        response.processed = true;

        String userAgent = (String) request.getRequestHeaders().get("User-Agent");
        // Requests from other workers are handed back unprocessed for normal handling.
        if(userAgent==null||!userAgent.contains("NebulaX/1.0.0")){
              NXLogger.d(TAG,"not nebulax  worker request. exit");
              response.processed =  false;
            return response;
        }

        Uri url = request.getUrl();
        if (url == null) {
            return response;
        }

        // Scheme and host are compared case-insensitively with the bridge constant. A bridge URL
        // carrying a data query goes to handleIntercept, while a script URL with any other host
        // goes to the resource loader.
        if ("https://alipay.kylinBridge".equalsIgnoreCase(WorkerUtils.getSchemeAndHost(url))) {
            response.webResourceResponse = handleIntercept(url);
        } else {
            // Resources always resolve against the top engine proxy, whatever worker issued the
            // request.
            response.webResourceResponse = WorkerUtils.loadWorkerResource(getTopEngineProxy(),url.toString());
        }
        return response;

    }



    /**
     * handle jsapi Intercept  from h5worker page
     * @param data
     */
    private WebResourceResponse handleIntercept(Uri data) {
        if (firstCall) {
            firstCall = false;
            H5PageData.swFirstJsApiCallTime = System.currentTimeMillis();
        }
        // A missing or unparsable data parameter, or an empty object, returns null rather than an
        // empty response.
        String dataString = data.getQueryParameter("data");
        JSONObject params = H5Utils.parseObject(dataString);
        if (null == params || params.isEmpty()) {
            NXLogger.w(TAG, "intercept data parse error for: " + dataString);
            return null;
        }
        String element = H5Utils.getString(params, "element");
        String actionType = H5Utils.getString(params, "actionType");
        // Canvas draw calls skip the debug log of the raw payload; every other call logs it.
        boolean isCanvasDraw = "canvas".equals(element) && "draw".equals(actionType);
        if (!isCanvasDraw) {
            TextFormatter.logNxDebugPlus("intercept data =",dataString,TAG);
        }

        String applicationId = H5Utils.getString(params, "applicationId");
        String actionName = H5Utils.getString(params, "action");
        int requestId = H5Utils.getInt(params, "requestId");
        // The "callback" field is passed on as the page id.
        String pageId = H5Utils.getString(params, "callback");

        // The action name is matched case-insensitively, and the key event is named after the
        // payload's apiName plus ".start".
        if ("mtop".equalsIgnoreCase(actionName)) {
            // For mtop calls the payload may carry a "data" object with "apiName". If the data
            // object is missing, the key event is skipped.
            JSONObject mtopData = params.getJSONObject("data");
            if (mtopData != null) {
                H5Utils.handleTinyAppKeyEvent("main", mtopData.getString("apiName") + ".start");
            }
        }

        // The applicationId doubles as the worker id for the proxy lookup.
        WorkerProxy workerProxy = getWorkerProxy(applicationId);
        // Answers with an empty JSON response rather than null, and logs a tech event carrying the
        // action, the app id and the full params.
        if (workerProxy == null) {
            NXLogger.w(TAG,  " workerProxy == null ,maybe it has destroy .return");
            H5LogUtil.logNebulaTech(H5LogData.seedId("H5_SW_PageNull").
                    param2().add(actionName, null).param3().
                    add(applicationId, null).param4().add("" + params, null));
            return WorkerUtils.emptyResponse();
        }
        // postMessage is forwarded without a reply body; every other action's response comes
        // straight from jsapiCall.
        if (TextUtils.equals(actionName, "postMessage")) {
            workerProxy.getWorkerProcessor().postMessage(params);
            return WorkerUtils.emptyResponse();
        } else {
            return workerProxy.getWorkerProcessor().jsapiCall(applicationId, requestId, actionName, pageId, params);
        }
    }



}
