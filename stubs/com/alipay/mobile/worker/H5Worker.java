// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): a page's web worker.
package com.alipay.mobile.worker;

public interface H5Worker {
    void onAlipayJSBridgeReady();

    void sendMessageToWorker(String type, String id, String message);
}
