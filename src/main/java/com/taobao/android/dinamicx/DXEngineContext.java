/*
 * Holds an engine's config and a weak link to the engine. Routes JSON messages from a root view
 * either to the BindingX manager or into the widget tree. Routing runs only while the engine is
 * reachable, and failures are logged and reported instead of thrown.
 */
package com.taobao.android.dinamicx;

import android.util.Log;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.bindingx.DXBindingXManager;
import com.taobao.android.dinamicx.expression.event.DXMsgCenterEvent;
import com.taobao.android.dinamicx.monitor.DXAppMonitor;
import com.taobao.android.dinamicx.widget.DXWidgetNode;


import java.lang.ref.WeakReference;

/**
 * 持有dxengine的context对象
 */
public class DXEngineContext {
    public DXEngineConfig config;
    /**
     * Weak so this context never keeps the engine alive. getEngine returns null before it is set
     * or once the engine is collected.
     */
    public WeakReference<DinamicXEngine> engineRef;

    public DXEngineContext(DXEngineConfig config) {
        this.config = config;
    }

    public DinamicXEngine getEngine() {
        return engineRef == null ? null : engineRef.get();
    }

    /**
     * BNDX 类型的消息交给 BindingX 处理，其余按 params.targetId 投递给对应节点，找不到节点时广播
     * @param rootView
     * @param msg
     */
    public void postMessage(DXRootView rootView, Object msg) {
        // Messages posted when no engine is reachable are dropped without notice, and so is any
        // message that is not a JSONObject.
        if (getEngine() != null){
            DinamicXEngine engine = getEngine();
            try {
                if (msg instanceof JSONObject) {
                    JSONObject msgObject = (JSONObject) msg;
                    String type = msgObject.getString("type");
                    // The match ignores case, so "bndx" also qualifies. With no manager, the
                    // message falls through to node delivery.
                    if ("BNDX".equalsIgnoreCase(type)) {
                        DXBindingXManager bindingXManager = engine.bindingXManager;
                        if (bindingXManager != null) {
                            bindingXManager.processMessage(rootView, msgObject);
                            return;
                        }
                    }
                    if (rootView != null) {
                        DXWidgetNode expandWidgetNode = rootView.getExpandWidgetNode();
                        if (expandWidgetNode != null) {
                            JSONObject params = msgObject.getJSONObject("params");
                            // Without params nothing is sent, because params carries both the
                            // target id and the event payload.
                            if (params != null) {
                                String targetId = params.getString("targetId");
                                DXMsgCenterEvent event = new DXMsgCenterEvent(-1747756056147111305L);
                                event.type = type;
                                event.c = params;
                                DXWidgetNode targetNode = expandWidgetNode.queryWidgetNodeByUserId(targetId);
                                // When no node has this user id, the event is broadcast from the
                                // expanded root instead.
                                if (targetNode == null) {
                                    expandWidgetNode.sendBroadcastEvent(event);
                                } else {
                                    targetNode.postEvent(event);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any Throwable is swallowed here. The report falls back to "dinamicx" when the
                // engine's bizType is empty.
                Log.e("DXEngineContext", "post message failed", e);
                String bizType = engine.bizType;
                DXAppMonitor.commitErrorInfo(TextUtils.isEmpty(bizType) ? "dinamicx" : bizType, null, "Engine", "Engine_Post_Message", 30014,
                        Log.getStackTraceString(e));
            }
        }
    }
}
