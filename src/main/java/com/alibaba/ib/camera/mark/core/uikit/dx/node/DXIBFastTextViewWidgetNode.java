/*
 * Adds a configurable text shadow to DinamicX fast text. The int and list attribute setters store
 * shadowColor and shadowOffsets. onCreateView applies them to the superclass's TextPaint just
 * before the superclass creates the view. Measuring and rendering are left to the superclass.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.node;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.DXFastTextWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import common.utils.ViewBindingAdapters;

public class DXIBFastTextViewWidgetNode extends DXFastTextWidgetNode {
    public int shadowColor;
    public JSONArray shadowOffsets;

    public DXIBFastTextViewWidgetNode() {
    }

    @Override
    public DXWidgetNode build(Object param) {
        return new DXIBFastTextViewWidgetNode();
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode target, boolean superClone) {
        if (target == null || !(target instanceof DXIBFastTextViewWidgetNode)) {
            return;
        } else {
            super.onClone(target, superClone);
        }
        // The shadow settings are copied, with shadowOffsets shared by reference.
        DXIBFastTextViewWidgetNode handle = (DXIBFastTextViewWidgetNode) target;
        this.shadowColor = handle.shadowColor;
        this.shadowOffsets = handle.shadowOffsets;
    }

    @Override
    public View onCreateView(Context context) {
        // Looks up the inherited field named textPaint through ViewBindingAdapters; if that yields
        // null or a non-TextPaint, nothing changes. The shadow is set only here, so a color or
        // offsets arriving after view creation are not applied by this class.
        Object paintEntry = ViewBindingAdapters.getFieldValue(this, "textPaint");
        if (paintEntry != null) {
            try {
                if (paintEntry instanceof TextPaint) {
                    TextPaint textPaint = (TextPaint) paintEntry;
                    // Example: [4, 4] gives setShadowLayer(1, 4f, 4f, shadowColor) with blur
                    // radius 1. Entries of any other type skip the shadow, and a null or one-entry
                    // list throws, which the catch prints.
                    if (this.shadowOffsets.get(0) instanceof Integer) {
                        int dx = (Integer) this.shadowOffsets.get(0);
                        int dy = (Integer) this.shadowOffsets.get(1);
                        textPaint.setShadowLayer(1, ((Integer) dx).floatValue(), ((Integer) dy).floatValue(), this.shadowColor);
                    } else if (this.shadowOffsets.get(0) instanceof Float) {
                        float dx = (Float) this.shadowOffsets.get(0);
                        float dy = (Float) this.shadowOffsets.get(1);
                        textPaint.setShadowLayer(1, dx, dy, this.shadowColor);
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        return super.onCreateView(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    @Override
    public void onSetIntAttribute(long index, int value) {
        // Only the shadow color id is handled here; every other int attribute goes to the
        // superclass.
        if (-7272671779511765872L == index) {
            this.shadowColor = value;
        } else {
            super.onSetIntAttribute(index, value);
        }
    }

    @Override
    public void onSetListAttribute(long index, JSONArray array) {
        if (-946588628814454279L == index) {
            // The list id stores the [dx, dy] offsets read when the view is created; other lists
            // go to the superclass.
            this.shadowOffsets = array;
        } else {
            super.onSetListAttribute(index, array);
        }
    }
}
