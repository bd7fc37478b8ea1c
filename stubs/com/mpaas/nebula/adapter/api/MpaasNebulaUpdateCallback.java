// Stand-in for mPaaS's MpaasNebulaUpdateCallback (the maker's H5 container): hears the end of an offline-app update.
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaUpdateCallback {
    public void onResult(boolean success, boolean isLimit) {
    }
}
