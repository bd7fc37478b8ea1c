// Stand-in for mPaaS Nebula's H5Service (the maker's H5 container): knows the page on top.
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebulacore.ui.H5Activity;

public class H5Service {
    public H5Page getTopH5Page() {
        return H5Activity.top;
    }
}
