// Stand-in for DinamicX's (the maker's renderer) widget-node factory.
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object param);
}
