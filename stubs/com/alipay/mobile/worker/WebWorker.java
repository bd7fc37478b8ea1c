// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): a web worker with its bridge token.
package com.alipay.mobile.worker;

public abstract class WebWorker implements H5Worker {
    public abstract String getBridgeToken();
}
