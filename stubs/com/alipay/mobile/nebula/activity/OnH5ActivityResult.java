// Stand-in for mPaaS Nebula's OnH5ActivityResult (the maker's H5 container): hears an H5 page's activity results.
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

public interface OnH5ActivityResult {
    void onGetResult(int requestCode, int resultCode, Intent intent);
}
