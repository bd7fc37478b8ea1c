// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): the controller of a web worker's messages and requests.
package com.alipay.mobile.worker;

import android.webkit.WebResourceResponse;

public abstract class H5WorkerControllerProvider {
    public H5WorkerControllerProvider(H5Worker worker) {
    }

    public abstract boolean handleMsgFromWorker(String msg);

    public abstract WebResourceResponse shouldInterceptRequest4Worker(String url);
}
