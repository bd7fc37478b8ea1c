/*
 * Backs a DinamicX scroller layout with a DXNativeRecyclerView and scrolls it on every render to a
 * position taken from an int attribute. onSetIntAttribute stores scrollPosition, onClone carries
 * it to copies, and onRenderView applies it after the superclass has rendered.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.node;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * 自定义dx控件模板
 * @brief scrollView -->recycleView
 */
public class DXIBScrollerLayoutWidgetNode extends DXScrollerLayout {
    public int initialPosition;
    /**
     * Set from the int attribute, which defaults to 0 through getDefaultValueForIntAttr; read on
     * every render.
     */
    public int scrollPosition = 0;

    public DXIBScrollerLayoutWidgetNode() {
    }

    @Override
    public DXWidgetNode build(Object param) {
        return new DXIBScrollerLayoutWidgetNode();
    }

    @Override
    public int getDefaultValueForIntAttr(long index) {
        if (-7805466264653750185L == index)
            return 0;
        return super.getDefaultValueForIntAttr(index);
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode target, boolean superClone) {
        if (target == null || !(target instanceof DXIBScrollerLayoutWidgetNode)) {
            return;
        } else {
            super.onClone(target, superClone);
        }
        // Both positions are plain int copies from target.
        DXIBScrollerLayoutWidgetNode handle = (DXIBScrollerLayoutWidgetNode) target;
        this.scrollPosition = handle.scrollPosition;
        this.initialPosition = handle.initialPosition;
    }

    @Override
    public View onCreateView(Context context) {
        // Returns a new DXNativeRecyclerView without calling super.onCreateView.
        DXNativeRecyclerView view = new DXNativeRecyclerView(context);
        return view;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRenderView(Context context, View view) {
        // Scrolls only after super.onRenderView has rendered the list. Each render jumps to
        // scrollPosition again, so with scrollPosition 3 a user scroll returns to item 3 on the
        // next render. The cast expects the view created by onCreateView.
        super.onRenderView(context, view);
        ((DXNativeRecyclerView) view).scrollToPosition(this.scrollPosition);
    }

    @Override
    public void onSetIntAttribute(long index, int value) {
        if (-7805466264653750185L == index) {
            // Only this id sets scrollPosition; other int attributes go to the superclass.
            this.scrollPosition = value;
        } else {
            super.onSetIntAttribute(index, value);
        }
    }
}
