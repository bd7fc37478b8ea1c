/*
 * Runs JS API calls from an ICKJsApiHandler context through the engine's native bridge, either
 * synchronously with a bounded wait or asynchronously with a callback. Both paths find the
 * CubeEngineProxy for the app instance in EngineManager. An empty pageInstanceId sends the call
 * through the proxy's EngineBridge and node; any other id sends it through the matching NXView's
 * bridge, with its view and node. Sync calls first pass a whitelist check, then block the calling
 * thread until the bridge's sendBack fires or sync_time_out elapses. Async calls forward the reply
 * to the context's JsApiCallback through CubeBridgeResponse.
 */
package com.alipay.mobile.nebulax.engine.cube.bridge;

import android.os.ConditionVariable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.config.NXConfigService;
import com.alipay.mobile.nebulax.common.utils.JSONUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.bridge.EngineBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.extension.BridgeResponse;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InnerBridgeResponse;
import com.alipay.mobile.nebulax.engine.common.manager.EngineManager;
import com.alipay.mobile.nebulax.engine.common.utils.ApiMatchUtils;
import com.alipay.mobile.nebulax.engine.cube.CubeEngineProxy;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.antfin.cube.platform.handler.ICKJsApiHandler;

import app.util.text.TextFormatter;

import java.util.concurrent.CountDownLatch;

/**
 * Used as a singleton; its only mutable state is the lazily built default whitelist.
 */
public class CubeJsCallInstance {

    /**
     * Created lazily by getInstance; the constructor is private, so there is no other way to build
     * one.
     */
    private static CubeJsCallInstance instance;

    private static final String TAG = "NebulaXEngine.CubeJsCallInstance";

    /**
     * Upper bound, in milliseconds, that a sync call blocks waiting for sendBack; when it runs
     * out, the caller gets null.
     */
    private static final int sync_time_out = 2000;

    /**
     * Default whitelist, built on first use by getDefaultSyncApiList and reused by later calls.
     */
    private JSONArray syncApiList;

    private CubeJsCallInstance() {

    }

    public static CubeJsCallInstance getInstance() {
        if (instance == null) {
            instance = new CubeJsCallInstance();
        }
        return instance;
    }

    /**
     * Returns null when no CubeEngineProxy is registered for appInstanceId. With a page id it
     * resolves that view; without one it uses the engine's top view.
     */
    private NXView findView(String appInstanceId, String pageInstanceId) {
        EngineProxy engineProxy = EngineManager.getInstance().getEngineProxy(CubeEngineProxy.class, appInstanceId);
        if (engineProxy == null) {
            return null;
        }
        NXView view;
        if (TextUtils.isEmpty(pageInstanceId)) {
            view = engineProxy.getTopView();
        } else {
            view = engineProxy.getByViewId(pageInstanceId);
        }
        return view;
    }

    /**
     * pageInstanceId 为空时不经过视图，直接通过引擎的 bridge 同步调用
     */
    private JSONObject callSyncByEngine(String appInstanceId, final ICKJsApiHandler.JsApiContext context) {
        // A missing proxy or bridge yields null, the same value a timed-out call returns.
        EngineProxy engineProxy = EngineManager.getInstance().getEngineProxy(CubeEngineProxy.class, appInstanceId);
        if (engineProxy == null) {
            TextFormatter.logNxDebugPlus("sync call jsApi engineProxy is null \u3002appInstanceId=",
                    appInstanceId, "NebulaXEngine.CubeJsCallInstance");
            return null;
        }
        EngineBridge engineBridge = engineProxy.getEngineBridge();
        if (engineBridge == null) {
            TextFormatter.logNxDebugPlus("sync call jsApi engineBridge is null \u3002appInstanceId=", appInstanceId,
                    "NebulaXEngine.CubeJsCallInstance");
            return null;
        }
        BridgeContext.Builder builder = new BridgeContext.Builder();
        String id = context.getCallbackId();
        builder.name(context.getJsMethodName())
                .params(context.getJsParams())
                .node(engineProxy.getNode())
                .id(id);
        BridgeContext bridgeContext = builder.build();
        // Two signals are kept: the latch records whether sendBack has already run, and the
        // ConditionVariable is what this thread actually waits on.
        ConditionVariable conditionVariable = new ConditionVariable();
        final CountDownLatch latch = new CountDownLatch(1);
        // One-element array so the anonymous sendBack can write the reply into a variable captured
        // from this frame.
        final JSONObject[] result = new JSONObject[]{null};
        BridgeResponseHelper response = new BridgeResponseHelper(new InnerBridgeResponse() {

            @Override
            public boolean sendBack(JSONObject result1, boolean keepCallback) {
                try {
                    result[0] = result1;
                } catch (Exception e) {
                    NXLogger.e(TAG, " cube nx bridge sendback exception", e);
                } finally {
                    // Signalling in finally releases the waiter even if storing the result throws.
                    latch.countDown();
                    conditionVariable.open();
                }
                return true;
            }

        });
        // The handler may reply inside this call; in that case the latch is already at zero when
        // it returns.
        engineBridge.sendToNative(bridgeContext, response);

        // 回调未同步返回时，最多等待 sync_time_out 毫秒
        if (latch.getCount() > 0) {
            // Reached only when no reply has arrived yet. The condition is reset to closed and the
            // thread waits; a later sendBack opens it early, otherwise block returns after 2000 ms
            // and result[0] stays null.
            conditionVariable.close();
            conditionVariable.block(sync_time_out);
        }
        StringBuilder logBuilder = TextFormatter.newBuilderFromString("cube jsapi send back , methodName=");
        TextFormatter.appendFourStringsOnly(logBuilder, context.getJsMethodName(), ", appInstanceId=", appInstanceId,
                ", result=");
        NXLogger.d(TAG,
                logBuilder.append(result[0])
                        .append("  keepCallback=")
                        .toString());
        // Null on timeout, or when the handler replied with null.
        return result[0];

    }

    /**
     * 同步调用 JSAPI，方法名需在同步白名单内
     */
    public JSONObject callJsApiSync(String appInstanceId, String pageInstanceId, ICKJsApiHandler.JsApiContext context) {
        // A null context or an empty method name returns null before any permission check.
        if (context == null || TextUtils.isEmpty(context.getJsMethodName())) {
            NXLogger.d(TAG, "jsApiContext  is null");
            return null;
        }

        NXLogger.d(TAG, TextFormatter.newBuilderFromString("call js api sycn, action=").append(context.getJsMethodName())
                .append(",  params=").append(context.getJsParams()).toString());
        boolean a = hasPermission(context.getJsMethodName());
        NXLogger.d(TAG, "sync hasPermission " + a);
        if (!a) {
            // Methods outside the whitelist get the FORBIDDEN_ERROR payload rather than null, so
            // callers can tell a refusal apart from a missing engine or a timeout.
            return (JSONObject) BridgeResponse.FORBIDDEN_ERROR.get();
        }
        // An empty pageInstanceId goes to the engine-level bridge; any other id goes to that
        // page's view bridge.
        if (TextUtils.isEmpty(pageInstanceId)) {
            return callSyncByEngine(appInstanceId, context);
        } else {
            return callSyncWithView(appInstanceId, pageInstanceId, context);
        }
    }


    /**
     * Uses the same blocking scheme as callSyncByEngine, but through the view's NXBridge, with the
     * view attached to the BridgeContext. Returns null if the view cannot be found.
     */
    private JSONObject callSyncWithView(String appInstanceId, String pageInstanceId, ICKJsApiHandler.JsApiContext context) {
        NXView nxView = findView(appInstanceId, pageInstanceId);
        if (nxView == null) {
            NXLogger.d(TAG, "sync call jsApi nxview is null \u3002appInstanceId=" + appInstanceId
                    + ", pageInstanceId=" + pageInstanceId);
            return null;
        }
        NXBridge bridge = nxView.getNebulaXBridge();
        Node node = nxView.getNode();
        BridgeContext.Builder builder = new BridgeContext.Builder();
        String id = context.getCallbackId();
        builder.name(context.getJsMethodName())
                .params(context.getJsParams())
                .nebulaXView(nxView)
                .node(node)
                .id(id);
        BridgeContext bridgeContext = builder.build();
        // A new ConditionVariable starts closed, so the later block waits unless sendBack has
        // already opened it; no latch is needed for that check here.
        ConditionVariable conditionVariable = new ConditionVariable();
        final JSONObject[] result = new JSONObject[]{null};
        bridge.sendToNative(bridgeContext,
                new BridgeResponseHelper(new InnerBridgeResponse() {

                    @Override
                    public boolean sendBack(JSONObject result1, boolean keepCallback) {
                        try {
                            result[0] = result1;
                        } catch (Exception e) {
                            NXLogger.e(TAG, " cube nx bridge sendback exception", e);
                        } finally {
                            conditionVariable.open();
                        }
                        return true;
                    }

                }));
        // Returns when sendBack opens the condition, also inside sendToNative, or after
        // sync_time_out ms, whichever comes first.
        conditionVariable.block(sync_time_out);
        // Null when the wait ended without a reply.
        return result[0];
    }

    /**
     * Returns right after dispatch; the reply comes later through the context's JsApiCallback. The
     * sync whitelist is not consulted on this path.
     */
    public void callJsApiAsync(String appInstanceId, String pageInstanceId, ICKJsApiHandler.JsApiContext context) {
        if (context == null || TextUtils.isEmpty(context.getJsMethodName())) {
            NXLogger.d(TAG, "jsApiContext  is null");
            return;
        }
        BridgeContext.Builder builder = new BridgeContext.Builder();
        String id = context.getCallbackId();
        // Engine path: the BridgeContext gets the engine proxy's node and no view.
        if (TextUtils.isEmpty(pageInstanceId)) {
            EngineProxy engineProxy = getEngineProxy(appInstanceId);
            if (engineProxy == null) {
                TextFormatter.logNxDebugPlus("async call jsApi engineProxy is null \u3002appInstanceId=",
                        appInstanceId, "NebulaXEngine.CubeJsCallInstance");
                return;
            }
            EngineBridge engineBridge = engineProxy.getEngineBridge();
            if (engineBridge == null) {
                TextFormatter.logNxDebugPlus("async call jsApi engineBridge is null \u3002appInstanceId=", appInstanceId, TAG);
                return;
            }

            builder.name(context.getJsMethodName())
                    .params(context.getJsParams())
                    .node(engineProxy.getNode())
                    .id(id);

            // Every reply the handler sends back reaches the context's callback through
            // CubeBridgeResponse, which uses handleJsResultAlive when keepCallback is set.
            engineBridge.sendToNative(builder.build(), new BridgeResponseHelper(
                    new CubeBridgeResponse(context.getJsMethodName(), appInstanceId, pageInstanceId, context.getJsApiCallback())));
        } else {
            // View path: a missing view ends the call after a debug log, and the JS callback is
            // not invoked.
            NXView view = findView(appInstanceId, pageInstanceId);
            if (view == null) {
                NXLogger.d(TAG, "async call jsApi nxview is null ,exit\u3002appInstanceId=" + appInstanceId
                        + ", pageInstanceId=" + pageInstanceId);
                return;
            }
            builder.name(context.getJsMethodName())
                    .params(context.getJsParams())
                    .nebulaXView(view)
                    .node(view.getNode())
                    .id(id);
            BridgeContext bridgeContext = builder.build();
            view.getNebulaXBridge().sendToNative(bridgeContext,
                    new BridgeResponseHelper(new CubeBridgeResponse(context.getJsMethodName(),
                            appInstanceId, pageInstanceId, context.getJsApiCallback())));
        }
    }

    /**
     * Same lookup as in findView and callSyncByEngine; null when nothing is registered.
     */
    private EngineProxy getEngineProxy(String appInstanceId) {
        EngineProxy engineProxy = EngineManager.getInstance().getEngineProxy(CubeEngineProxy.class, appInstanceId);
        if (engineProxy == null) {
            return null;
        }
        return engineProxy;
    }

    /**
     * Fallback whitelist, used when the H5_SWSYNCAPILIST config parses to null or to an empty
     * array. It is built once and cached in syncApiList.
     */
    private JSONArray getDefaultSyncApiList() {
        if (syncApiList == null) {
            syncApiList = new JSONArray();
            syncApiList.add("getSystemInfo");
            syncApiList.add("setAPDataStorage");
            syncApiList.add("getAPDataStorage");
            syncApiList.add("removeAPDataStorage");
            syncApiList.add("clearAPDataStorage");
            syncApiList.add("setTinyLocalStorage");
            syncApiList.add("getTinyLocalStorage");
            syncApiList.add("removeTinyLocalStorage");
            syncApiList.add("clearTinyLocalStorage");
            syncApiList.add("getTinyLocalStorageInfo");
            syncApiList.add("getStartupParams");
            syncApiList.add("internalAPI");
            syncApiList.add("measureText");
        }
        return syncApiList;
    }


    private boolean hasPermission(String methodName) {
        // The config default is the text of an empty JSON array, which leads to the built-in list.
        String apiListStr = NXProxy.get(NXConfigService.class).getConfig("H5_SWSYNCAPILIST", "[]");
        JSONArray apiList = JSONUtils.parseArray(apiListStr);
        if (apiList == null || apiList.isEmpty()) {
            apiList = getDefaultSyncApiList();
        }
        if (apiList != null && !apiList.isEmpty()) {
            NXLogger.d(TAG, TextFormatter.newBuilderFromString("sync  H5_SWSYNCAPILIST").append(apiList.toJSONString()).toString());
            // Linear scan in which the first entry that ApiMatchUtils.matches accepts for
            // methodName grants access. A non-empty config replaces the built-in list entirely.
            // For example, with a config holding only getSystemInfo, the storage APIs are refused
            // unless that one entry matches them.
            for (int i = 0; i < apiList.size(); i++) {
                if (ApiMatchUtils.matches(apiList.getString(i), methodName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
