// Stand-in for the mPaaS scan SDK's result callback (the maker's): the type the app's scan
// result handler implements. No scanner of that SDK runs here.
package com.alipay.android.phone.scancode.export;

import android.content.Intent;

public interface ScanCallback {
    void onScanResult(boolean success, Intent result);
}
