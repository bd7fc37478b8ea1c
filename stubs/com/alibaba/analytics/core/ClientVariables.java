// Stands in for the UT analytics SDK's ClientVariables (the maker's): the context the SDK runs in.
package com.alibaba.analytics.core;

import android.content.Context;

public class ClientVariables {
    private static final ClientVariables instance = new ClientVariables();
    private volatile Context context;

    public static ClientVariables getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
