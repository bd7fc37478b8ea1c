// Stand-in for mPaaS Nebula's H5TitleView (the maker's H5 container): a page's title bar.
package com.alipay.mobile.nebula.view;

import com.alibaba.fastjson.JSONObject;

public interface H5TitleView {
    void initTitleSegControl(JSONObject params);
}
