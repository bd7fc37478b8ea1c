// Stand-in for mPaaS Nebula's H5UaProvider (the maker's H5 container): gives the pages' user agent.
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {
    String getUa(String defaultUa);
}
