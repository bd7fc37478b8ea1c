// Stand-in for mPaaS Nebula's H5Page (the maker's H5 container): one open page.
package com.alipay.mobile.h5container.api;

import com.alipay.mobile.nebula.view.H5TitleView;

public interface H5Page {
    H5Context getContext();

    H5Bridge getBridge();

    H5TitleView getH5TitleBar();

    H5PageData getPageData();
}
