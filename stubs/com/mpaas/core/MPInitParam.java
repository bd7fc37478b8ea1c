// Stands in for mPaaS's MPInitParam (the maker's): what the host hands to MPInit, here the callback
// run when initialisation has finished.
package com.mpaas.core;

public class MPInitParam {
    public interface MPCallback {
        void onInit();
    }

    private MPCallback callback;

    public MPCallback getCallback() {
        return callback;
    }

    public void setCallback(MPCallback callback) {
        this.callback = callback;
    }
}
