// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): a loaded resource.
package com.alipay.mobile.nebulax.engine.api.extensions.resources.model;

import android.webkit.WebResourceResponse;

public class ResourcesLoadResponse {
    public WebResourceResponse webResourceResponse;
}
