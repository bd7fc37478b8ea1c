/* Stand-in for the mPaaS permission-guide SDK (the maker's): a permission's state. */
package com.alipay.android.phone.mobilesdk.permission.guide;

public enum PermissionStatus {
    GRANTED,
    DENIED
}
