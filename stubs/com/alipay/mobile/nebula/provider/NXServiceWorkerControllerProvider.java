// Stand-in for mPaaS Nebula (the maker's H5 container): answers a service worker's requests.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.webview.APWebResourceRequest;

public interface NXServiceWorkerControllerProvider {
    NXWebResourceResponse shouldInterceptRequest4ServiceWorker(APWebResourceRequest request);
}
