// Stand-in for DinamicX's (the maker's renderer) BindingX animation manager: no animations here.
package com.taobao.android.dinamicx.bindingx;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRootView;

public class DXBindingXManager {
    public void processMessage(DXRootView rootView, JSONObject message) {
    }
}
