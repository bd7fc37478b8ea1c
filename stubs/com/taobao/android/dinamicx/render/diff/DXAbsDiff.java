// Stand-in for DinamicX's (the maker's renderer) base of the node-tree diffs.
package com.taobao.android.dinamicx.render.diff;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

public abstract class DXAbsDiff {
    public abstract void diffChildren(DXWidgetNode newTree, DXWidgetNode oldTree);

    /** Takes the referenced view out of its parent. */
    public void removeView(WeakReference<View> ref) {
        View view = ref == null ? null : ref.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
