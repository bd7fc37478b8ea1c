// Stand-in for mPaaS Nebula's H5Session (the maker's H5 container): the start parameters of a page.
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

public class H5Session {
    private final Bundle params;

    public H5Session(Bundle params) {
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }
}
