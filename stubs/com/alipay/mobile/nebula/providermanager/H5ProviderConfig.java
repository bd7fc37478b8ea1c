// Stand-in for mPaaS Nebula's H5ProviderConfig (the maker's H5 container): names a provider's bundle and class.
package com.alipay.mobile.nebula.providermanager;

public class H5ProviderConfig {
    public final String bundleName;
    public final String className;

    public H5ProviderConfig(String bundleName, String className) {
        this.bundleName = bundleName;
        this.className = className;
    }
}
