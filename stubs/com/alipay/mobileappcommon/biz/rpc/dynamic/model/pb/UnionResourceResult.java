// Stands in for mPaaS dynamic release's result model (the maker's RPC protobuf model): the resource
// infos a release check returns.
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

import java.util.List;

public class UnionResourceResult {
    public List<UnionResourceInfo> info;
}
