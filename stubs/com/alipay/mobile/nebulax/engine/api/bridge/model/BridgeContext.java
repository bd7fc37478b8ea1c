// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): one bridge call.
package com.alipay.mobile.nebulax.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.kernel.node.Node;

public class BridgeContext {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public static class Builder {
        private final BridgeContext context = new BridgeContext();

        public Builder name(String name) {
            context.name = name;
            return this;
        }

        public Builder id(String id) {
            context.id = id;
            return this;
        }

        public Builder params(JSONObject params) {
            return this;
        }

        public Builder node(Node node) {
            return this;
        }

        public Builder nebulaXView(NXView view) {
            return this;
        }

        public BridgeContext build() {
            return context;
        }
    }
}
