// Stand-in for mPaaS Nebula's H5Bridge (the maker's H5 container): sends native events to a page.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Bridge {
    void sendDataWarpToWeb(String action, JSONObject data, H5CallBack callback);
}
