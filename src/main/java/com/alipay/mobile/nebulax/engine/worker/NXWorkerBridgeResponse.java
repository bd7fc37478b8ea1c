/*
 * Delivers the result of a JS API call made from a worker back through a service-worker hook,
 * after dropping calls that cannot be answered. The constructor captures the action name and id
 * from the BridgeContext and stamps a start time. sendBack then rejects empty, "-1" or
 * "native_"-prefixed ids, records elapsed time on the page's call data when tracing applies,
 * reports the call to the bridge monitor and hands the JSON to the hook. It returns true only when
 * the hook received the result.
 */
package com.alipay.mobile.nebulax.engine.worker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5JsCallData;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5ServiceWorkerHook4Bridge;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InnerBridgeResponse;
import com.alipay.mobile.nebulax.kernel.node.Node;

import app.util.text.TextFormatter;

/**
 * NXWorker JSApi Response
 */
public class NXWorkerBridgeResponse implements InnerBridgeResponse {
    private Node node;
    private NXBridge nxBridge;
    private String actionName;
    private String actionId;
    private long startTime;
    /**
     * An id equal to this value is treated like a missing id, so sendBack refuses the call.
     */
    private static String INVALID_ID = "-1";
    private H5ServiceWorkerHook4Bridge workerHook;


    public NXWorkerBridgeResponse (Node node, NXBridge bridge, BridgeContext context, H5ServiceWorkerHook4Bridge workerHook) {
        this.actionName = context.getName();
        this.actionId = context.getId();
        this.nxBridge = bridge;
        this.node = node;
        this.workerHook = workerHook;
        // Elapsed time runs from construction to sendBack: created at 1000 ms and sent back at
        // 1250 ms gives an elapse of 250.
        this.startTime = System.currentTimeMillis();
    }


    @Override
    public boolean sendBack(JSONObject object, boolean b) {

        NXLogger.d("start send back worker jsbrdge call "+object+" keepCallback="+b+" action="+this.actionName);
        // Without a usable id there is nowhere to route the result, so it returns false before any
        // timing, monitoring or delivery happens.
        if (TextUtils.isEmpty(actionId) || INVALID_ID.equals(actionId)) {
            NXLogger.w(
                    "NebulaXEngine.NXWorkerBridgeResponse",
                    TextFormatter.newBuilderFromString("client id not specified ")
                            .append(this.actionName)
                            .toString());
            return false;
        }


        // ignore native fired event
        if (actionId.startsWith("native_")) {
            // Ids beginning with "native_" are events fired by native code, not worker calls
            // awaiting a reply, so they are dropped with false.
            H5Log.w(
                    "NebulaXEngine.NXWorkerBridgeResponse",
                    TextFormatter.newBuilderFromString("ignore native fired event ")
                            .append(this.actionName)
                            .toString());
            return false;
        }

        // record process time for trace.
        Node finalNode = this.node;
        if (finalNode != null) {
            // Timing is recorded only when the node is also an H5Page, performance tracking is
            // enabled and call data exists for this actionId; other nodes skip it.
            if (finalNode instanceof H5Page) {
                H5Page page = (H5Page) finalNode;
                if (page != null && page.getPageData() != null) {
                    if (H5Utils.enableJsApiPerformance()) {
                        H5JsCallData callData = page.getPageData().getJsapiInfo(this.actionId);
                        if(callData != null){
                            callData.setElapse(System.currentTimeMillis() - startTime);
                        }
                    }
                }
            }
        }


        NXBridge nxBridgeFinal = this.nxBridge;
        if (nxBridgeFinal != null) {
            // Monitoring runs before delivery, so a call is logged even when the hook turns out to
            // be absent.
            nxBridgeFinal.monitorBridgeLog(this.actionName, object, this.actionId);
        }

        // The hook is the only delivery path, and the keepCallback flag is only logged, never
        // passed on.
        if (workerHook != null) {
            workerHook.onReceiveJsapiResult(object);

        } else {
            H5Log.e(
                    "NebulaXEngine.NXWorkerBridgeResponse",
                    "[FATAL ERROR] in sendBack() bridge is null");
            return false;
        }


        return true;



    }

}
