// Stand-in for mPaaS Nebula (the maker's H5 container): the tech log; there is no log server here, so it records nothing.
package com.alipay.mobile.nebula.log;

public class H5LogUtil {
    public static void logNebulaTech(H5LogData data) {
    }
}
