// Stand-in for DinamicX's (the maker's renderer) linear-layout node: c = orientation (1 vertical,
// template attribute "orientation"); i/j measure horizontally/vertically, which the view does here.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.android.dinamicx.view.DXNativeLinearLayout;

/**
 * Lays out its view vertically when c is 1 and horizontally for any other value; a clone copies c,
 * and the measure hooks i and j do nothing.
 */
public class DXLinearLayoutWidgetNode extends DXWidgetNode {
    public int c;

    @Override
    public DXWidgetNode build(Object param) {
        return new DXLinearLayoutWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode source, boolean deepClone) {
        if (source instanceof DXLinearLayoutWidgetNode) {
            c = ((DXLinearLayoutWidgetNode) source).c;
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new DXNativeLinearLayout(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setOrientation(c == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
    }

    public void i(int widthMeasureSpec, int heightMeasureSpec) {
    }

    public void j(int widthMeasureSpec, int heightMeasureSpec) {
    }
}
