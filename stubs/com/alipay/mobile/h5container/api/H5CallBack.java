// Stand-in for mPaaS Nebula's H5CallBack (the maker's H5 container): the page's answer to a native event.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5CallBack {
    void onCallBack(JSONObject result);
}
