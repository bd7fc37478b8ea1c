// Stand-in for mPaaS Nebula's H5ResInputListen (the maker's H5 container): hears a loaded resource; no members are called.
package com.alipay.mobile.h5container.api;

public interface H5ResInputListen {
}
