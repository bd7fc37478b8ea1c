/* Stand-in for the mPaaS LBS SDK (the maker's): the options of a location request, kept as given. */
package com.alipay.mobile.common.lbs;

public class LBSLocationRequest {
    private long cacheTimeInterval;
    private long timeOut;
    private String bizType;
    private boolean needAddress;

    public void setCacheTimeInterval(long cacheTimeInterval) {
        this.cacheTimeInterval = cacheTimeInterval;
    }

    public long getCacheTimeInterval() {
        return cacheTimeInterval;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
