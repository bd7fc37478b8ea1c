// Stand-in for mPaaS Nebula's H5Context (the maker's H5 container): the Android context of a page.
package com.alipay.mobile.h5container.api;

import android.content.Context;

public interface H5Context {
    Context getContext();
}
