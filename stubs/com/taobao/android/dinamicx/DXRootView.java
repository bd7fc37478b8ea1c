// Stand-in for DinamicX's (the maker's renderer) root view: holds a template's rendered view tree
// and its root node.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRootView extends FrameLayout {
    public DXTemplateItem templateItem;
    DXWidgetNode expandWidgetNode;

    public DXRootView(Context context) {
        super(context);
    }

    public DXWidgetNode getExpandWidgetNode() {
        return expandWidgetNode;
    }
}
