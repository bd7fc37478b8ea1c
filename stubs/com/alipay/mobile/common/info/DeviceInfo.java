/* Stand-in for mPaaS common DeviceInfo (the maker's): no phone identifiers are read here. */
package com.alipay.mobile.common.info;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getImei() {
        return null;
    }

    public String getImsi() {
        return null;
    }
}
