// Stand-in for DinamicX's (the maker's renderer) runtime context of one render: engine, template,
// node, bound data.
package com.taobao.android.dinamicx;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRuntimeContext {
    public DinamicXEngine engine;
    public Context context;
    public String bizType;
    public DXTemplateItem templateItem;
    public DXWidgetNode widgetNode;
    public DXError dxError;
    public JSONObject data;

    public DXRuntimeContext copy(DXWidgetNode node) {
        DXRuntimeContext c = new DXRuntimeContext();
        c.engine = engine;
        c.context = context;
        c.bizType = bizType;
        c.templateItem = templateItem;
        c.widgetNode = node;
        c.dxError = dxError;
        c.data = data;
        return c;
    }
}
