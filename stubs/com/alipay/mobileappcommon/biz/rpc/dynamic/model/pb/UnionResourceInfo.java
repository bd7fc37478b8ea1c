// Stands in for mPaaS dynamic release's resource info model (the maker's): its items.
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

import java.util.List;

public class UnionResourceInfo {
    public List<UnionResourceItem> item;
}
