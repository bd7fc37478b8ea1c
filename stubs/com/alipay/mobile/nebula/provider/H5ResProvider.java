// Stand-in for mPaaS Nebula's H5ResProvider (the maker's H5 container): serves page resources from local files.
package com.alipay.mobile.nebula.provider;

import java.io.InputStream;

public interface H5ResProvider {
    boolean contains(String url);

    InputStream getResource(String url);
}
