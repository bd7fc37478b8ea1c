/* Stand-in for the mPaaS permission-guide SDK (the maker's): the outcome of one guide. */
package com.alipay.android.phone.mobilesdk.permission.guide;

public enum PermissionGuideResult {
    GRANTED,
    DENIED
}
