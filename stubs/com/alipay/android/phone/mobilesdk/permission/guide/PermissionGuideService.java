/* Stand-in for the mPaaS permission-guide SDK (the maker's): the guide service type (no instance is registered here). */
package com.alipay.android.phone.mobilesdk.permission.guide;

import android.app.Activity;

public abstract class PermissionGuideService {
    public abstract void startPermissionGuide(Activity activity, String callerName, PermissionType[] permissionTypes,
                                              PermissionGuideCallback callback, boolean isLibSettingEnabled);
}
