/*
 * Supplies a RoundLinearLayout as the view for a DinamicX linear layout, with a corner radius from
 * a double attribute and a fixed elevation. The attribute setters fill radius, cornerSizes and
 * elevationFlag, and onClone carries them to copies. onCreateView applies the radius once when the
 * view is made. Measuring picks between two inherited routines.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.node;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.RoundLinearLayout;
import com.taobao.android.dinamicx.widget.DXLinearLayoutWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXIBLinearLayoutWidgetNode extends DXLinearLayoutWidgetNode {
    public int elevationFlag;
    public JSONArray cornerSizes;
    /**
     * Corner radius passed to RoundLinearLayout.setRadius at view creation; it stays 0.0 if the
     * attribute never arrives.
     */
    public double radius;

    public DXIBLinearLayoutWidgetNode() {
    }

    @Override
    public DXWidgetNode build(Object param) {
        return new DXIBLinearLayoutWidgetNode();
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);

    }

    @Override
    public void onClone(DXWidgetNode target, boolean superClone) {
        if (target == null || !(target instanceof DXIBLinearLayoutWidgetNode)) {
            return;
        } else {
            super.onClone(target, superClone);
        }
        // Plain field copies; the cornerSizes array is shared by reference with target.
        DXIBLinearLayoutWidgetNode handle = (DXIBLinearLayoutWidgetNode) target;
        this.elevationFlag = handle.elevationFlag;
        this.cornerSizes = handle.cornerSizes;
        this.radius = handle.radius;
    }

    @Override
    public View onCreateView(Context context) {
        // The radius and elevation are applied only here, and the elevation is always 5 whatever
        // the attributes say. If reading cornerSizes throws, for example on an entry that is not
        // an Integer, setRadius and setElevation are skipped, but the layout is still returned.
        RoundLinearLayout layout = new RoundLinearLayout(context);
        try {
            if ((this.cornerSizes != null) && (this.cornerSizes.size() > 1)) {
                int leftRadius = (Integer) this.cornerSizes.get(0);
                int rightRadius = (Integer) this.cornerSizes.get(1);
            }
            layout.setRadius(this.radius);
            layout.setElevation((float) 5.0);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return layout;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Chooses one of two inherited routines by whether c equals 1. super.onMeasure is not
        // called, so only the chosen routine runs.
        if (this.c == 1) {
            this.j(widthMeasureSpec, heightMeasureSpec);
        } else {
            this.i(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    @Override
    public void onSetDoubleAttribute(long index, double value) {
        // This id feeds radius, read in onCreateView; other doubles go to the superclass.
        if (-946376925464026374L == index) {
            this.radius = value;
        } else {
            super.onSetDoubleAttribute(index, value);
        }
    }

    @Override
    public void onSetIntAttribute(long index, int value) {
        if (-7272671779511765872L == index) {
            this.elevationFlag = value;
        } else {
            super.onSetIntAttribute(index, value);
        }
    }

    @Override
    public void onSetListAttribute(long index, JSONArray array) {
        // This list id fills cornerSizes; every other list attribute is handled by the superclass.
        if (-946588628814454279L == index) {
            this.cornerSizes = array;
        } else {
            super.onSetListAttribute(index, array);
        }
    }
}
