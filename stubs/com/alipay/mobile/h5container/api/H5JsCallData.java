// Stand-in for mPaaS Nebula's H5JsCallData (the maker's H5 container): timing of one bridge call.
package com.alipay.mobile.h5container.api;

public class H5JsCallData {
    public void setElapse(long elapse) {
    }
}
