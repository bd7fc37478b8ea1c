// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): wraps a result taker.
package com.alipay.mobile.nebulax.engine.api.bridge.model;

public class BridgeResponseHelper {
    private final InnerBridgeResponse response;

    public BridgeResponseHelper(InnerBridgeResponse response) {
        this.response = response;
    }
}
