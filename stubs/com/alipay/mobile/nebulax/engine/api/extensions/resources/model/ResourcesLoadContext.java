// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): a resource request.
package com.alipay.mobile.nebulax.engine.api.extensions.resources.model;

import android.net.Uri;

import com.alipay.mobile.nebulax.kernel.node.Node;

public class ResourcesLoadContext {
    public static final int WEBTYPE_THIRD_PARTY = 1;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder uri(Uri uri) {
            return this;
        }

        public Builder sourceNode(Node node) {
            return this;
        }

        public Builder originUrl(String url) {
            return this;
        }

        public Builder canAsyncFallback(boolean fallback) {
            return this;
        }

        public Builder webType(int type) {
            return this;
        }

        public ResourcesLoadContext build() {
            return new ResourcesLoadContext();
        }
    }
}
