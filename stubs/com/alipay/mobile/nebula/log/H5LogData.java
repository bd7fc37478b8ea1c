// Stand-in for mPaaS Nebula (the maker's H5 container): a tech-log record built in a chain.
package com.alipay.mobile.nebula.log;

public class H5LogData {
    public static H5LogData seedId(String seedId) {
        return new H5LogData();
    }

    public H5LogData param2() {
        return this;
    }

    public H5LogData param3() {
        return this;
    }

    public H5LogData param4() {
        return this;
    }

    public H5LogData add(String key, Object value) {
        return this;
    }
}
