// Stands in for mPaaS push's ResultBean: the answer to a vendor-channel token report.
package com.alipay.pushsdk.rpc.net;

public class ResultBean {
    public boolean success;
    public String code;
}
