// Stand-in for DinamicX's (the maker's renderer) widget node: one node of a rendered template,
// with its attributes (set by the engine through the onSet*Attribute hooks), children, view and
// events (event id -> {"handler": id, "args": [...]}, posted to the engine's registered handlers).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DXWidgetNode implements IDXBuilderWidgetNode {
    /** Event id the engine posts when a node's view is tapped ("onTap" in a template). */
    public static final long ON_TAP = 1L;
    /** View tag key under which a view holds its node. */
    public static final int TAG_WIDGET_NODE = 0x0F000001;

    public DXRuntimeContext dXRuntimeContext;
    public String userId;
    public DXWidgetNode parent;
    public final List<DXWidgetNode> children = new ArrayList<>();
    public final Map<Long, JSONObject> events = new HashMap<>();
    public boolean hidden;
    public int width = -2;
    public int height = -2;
    public float translateY;
    public WeakReference<View> wrView;
    /** The node's place in its template (pre-order), the same on every render of it. */
    public int autoId;

    @Override
    public DXWidgetNode build(Object param) {
        return new DXWidgetNode();
    }

    public View onCreateView(Context context) {
        return new FrameLayout(context);
    }

    public void onRenderView(Context context, View view) {
    }

    public void onBindEvent(Context context, View view, long eventId) {
        if (eventId == ON_TAP) {
            view.setOnClickListener(v -> postEvent(new DXEvent(ON_TAP)));
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void onClone(DXWidgetNode source, boolean deepClone) {
    }

    public void onSetIntAttribute(long key, int value) {
    }

    public void onSetLongAttribute(long key, long value) {
    }

    public void onSetDoubleAttribute(long key, double value) {
    }

    public void onSetStringAttribute(long key, String value) {
    }

    public void onSetListAttribute(long key, JSONArray value) {
    }

    public int getDefaultValueForIntAttr(long key) {
        return 0;
    }

    public long getDefaultValueForLongAttr(long key) {
        return 0;
    }

    public double getDefaultValueForDoubleAttr(long key) {
        return 0;
    }

    public String getDefaultValueForStringAttr(long key) {
        return null;
    }

    public float getTranslateY() {
        return translateY;
    }

    public WeakReference<View> getWRView() {
        return wrView;
    }

    public void setWRView(WeakReference<View> view) {
        wrView = view;
    }

    public int getAutoId() {
        return autoId;
    }

    /** The template node this one was made from: itself, as each render builds its nodes anew. */
    public DXWidgetNode getSourceWidget() {
        return this;
    }

    public DXWidgetNode getChildAt(int index) {
        return children.get(index);
    }

    public int getChildrenCount() {
        return children.size();
    }

    /** Hands the event to the handler this node's template binds to its id; false if none. */
    public boolean postEvent(DXEvent event) {
        JSONObject binding = events.get(event.eventId);
        if (binding == null || dXRuntimeContext == null || dXRuntimeContext.engine == null) {
            return false;
        }
        return dXRuntimeContext.engine.handleEvent(this, event, binding);
    }

    public void sendBroadcastEvent(DXEvent event) {
        postEvent(event);
        for (DXWidgetNode child : children) {
            child.sendBroadcastEvent(event);
        }
    }

    public DXWidgetNode queryWidgetNodeByUserId(String id) {
        if (id != null && id.equals(userId)) {
            return this;
        }
        for (DXWidgetNode child : children) {
            DXWidgetNode found = child.queryWidgetNodeByUserId(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
