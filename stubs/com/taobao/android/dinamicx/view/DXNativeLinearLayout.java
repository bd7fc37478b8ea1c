// Stand-in for DinamicX's (the maker's renderer) view of a linear-layout node.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.LinearLayout;

public class DXNativeLinearLayout extends LinearLayout {
    public DXNativeLinearLayout(Context context) {
        super(context);
    }
}
