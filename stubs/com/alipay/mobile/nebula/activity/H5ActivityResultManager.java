// Stand-in for mPaaS Nebula's H5ActivityResultManager (the maker's H5 container): passes H5Activity results to the
// listeners put here.
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class H5ActivityResultManager implements OnH5ActivityResult {
    private static final H5ActivityResultManager INSTANCE = new H5ActivityResultManager();
    private final List<OnH5ActivityResult> listeners = new ArrayList<>();

    public static H5ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(OnH5ActivityResult listener) {
        listeners.add(listener);
    }

    public synchronized void remove(OnH5ActivityResult listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent intent) {
        for (OnH5ActivityResult l : new ArrayList<>(listeners)) {
            l.onGetResult(requestCode, resultCode, intent);
        }
    }
}
