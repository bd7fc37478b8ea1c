// Stands in for mPaaS dynamic release's extra data model (the maker's): a key and its value.
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

public class UnionExtraData {
    public String key;
    public String value;
}
