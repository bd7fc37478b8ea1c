// Stands in for mPaaS dynamic release's resource item model (the maker's): id, file URL and extras.
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

import java.util.List;

public class UnionResourceItem {
    public String resId;
    public String fileUrl;
    public List<UnionExtraData> resExtraData;
}
