/*
 * Shows location text from LocationService in DinamicX fast text, using the shadow handling of the
 * other text nodes and passing translateY to the native view. When locationEnabled is set,
 * onCreateView registers a callback for location updates. Each update writes its locationInfo into
 * the text, re-measures with the specs cached by onMeasure, re-renders, and posts an invalidate to
 * the UI thread. onRenderView applies the shadow to the superclass's paint before the superclass
 * renders, then copies translateY.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.node;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.ib.camera.mark.core.service.location.LocationService;
import com.alipay.mobile.beehive.util.MultiThreadUtil;
import com.taobao.android.dinamicx.view.DXNativeFastText;
import com.taobao.android.dinamicx.widget.DXFastTextWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import common.utils.ViewBindingAdapters;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class DXIBLocationTextViewWidgetNode extends DXFastTextWidgetNode {
    public boolean locationEnabled = false;
    public int shadowColor;
    public JSONArray shadowOffsets;
    /**
     * Specs captured by onMeasure so the location callback can re-measure outside a layout pass.
     */
    public int measuredWidth = 0;
    public int measuredHeight = 0;

    public DXIBLocationTextViewWidgetNode() {
    }

    @Override
    public DXWidgetNode build(Object param) {
        return new DXIBLocationTextViewWidgetNode();
    }

    @Override
    public int getDefaultValueForIntAttr(long index) {
        // Location updates are off unless the template sets this id to non-zero.
        if (2837077741435976702L == index)
            return 0;
        return super.getDefaultValueForIntAttr(index);
    }


    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode target, boolean superClone) {
        if (target == null || !(target instanceof DXIBLocationTextViewWidgetNode)) {
            return;
        } else {
            super.onClone(target, superClone);
        }
        // The measure specs are not copied, so a clone captures its own on its first measure.
        // shadowOffsets is shared by reference.
        DXIBLocationTextViewWidgetNode handle = (DXIBLocationTextViewWidgetNode) target;
        this.locationEnabled = handle.locationEnabled;
        this.shadowColor = handle.shadowColor;
        this.shadowOffsets = handle.shadowOffsets;
    }

    @Override
    public View onCreateView(Context context) {
        // The view is created first so the callback can capture it. Without locationEnabled no
        // callback is registered, and the text stays as the template set it.
        View view = super.onCreateView(context);
        if (this.locationEnabled) {
            LocationService.LocationRegister register = new LocationService.LocationRegister() {
                @Override
                public void onLocationChanged(@NonNull HashMap<String, Object> address) {
                    try {
                        // A missing locationInfo key makes toString throw; the exception is
                        // printed and the text stays as it was.
                        DXIBLocationTextViewWidgetNode.this.setText(address.get("locationInfo").toString());
                        DXIBLocationTextViewWidgetNode.this.onMeasure(measuredWidth, measuredHeight);
                        DXIBLocationTextViewWidgetNode.this.onRenderView(context, view);
                        // invalidate goes through the UI thread whichever thread delivered the
                        // update.
                        MultiThreadUtil.runOnUiThread(()-> {
                            view.invalidate();
                        });
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            };
            LocationService locationService = LocationService.INSTANCE;
            // The callback is handed over inside a SoftReference, and this node keeps no other
            // reference to it.
            locationService.registerLocation(new SoftReference<LocationService.LocationRegister>(register));
        }
        return view;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same rule as the clock node: the specs are stored until both are non-zero. Example: a
        // later (300, 40) does not replace a first (120, 40).
        if (this.measuredHeight == 0 || measuredWidth == 0) {
            this.measuredHeight = heightMeasureSpec;
            this.measuredWidth = widthMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRenderView(Context context, View view) {
        Object paintEntry = ViewBindingAdapters.getFieldValue(this, "textPaint");
        if (paintEntry != null) {
            try {
                if (paintEntry instanceof TextPaint) {
                    TextPaint textPaint = (TextPaint) paintEntry;
                    // [dx, dy] offsets with blur radius 1. Entries that are neither Integer nor
                    // Float skip the shadow, and a null or short list throws, which the catch
                    // prints.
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

        super.onRenderView(context, view);
        // After the superclass has rendered, the node's translateY is set on the native fast-text
        // view.
        if ((view != null) && view instanceof DXNativeFastText) {
            ((DXNativeFastText) view).setTranslateY(this.getTranslateY());
        }
    }


    @Override
    public void onSetIntAttribute(long index, int value) {
        // Any non-zero value enables location updates; shadowColor takes the value as it is.
        if (2837077741435976702L == index) {
            this.locationEnabled = (value != 0);
        } else if (-7272671779511765872L == index) {
            this.shadowColor = value;
        } else {
            super.onSetIntAttribute(index, value);
        }
    }

    @Override
    public void onSetListAttribute(long index, JSONArray array) {
        if (-946588628814454279L == index) {
            this.shadowOffsets = array;
        } else {
            super.onSetListAttribute(index, array);
        }
    }

    /**
     * Factory for this node type; each build returns a fresh node with location updates off.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        public Builder() {
        }

        @Override
        public DXWidgetNode build(Object param) {
            return new DXIBLocationTextViewWidgetNode();
        }
    }
}
