/* Stand-in for the mPaaS permission-guide SDK (the maker's): the guide's callback. */
package com.alipay.android.phone.mobilesdk.permission.guide;

public interface PermissionGuideCallback {
    void onPermissionGuideResult(PermissionType[] permissionTypes, PermissionGuideResult[] results);
}
