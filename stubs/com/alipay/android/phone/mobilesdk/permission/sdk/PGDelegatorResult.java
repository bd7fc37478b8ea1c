/* Stand-in for the mPaaS permission-guide SDK (the maker's): a delegator's replacement guide request, kept as given. */
package com.alipay.android.phone.mobilesdk.permission.sdk;

import com.alipay.android.phone.mobilesdk.permission.guide.PermissionType;

public class PGDelegatorResult {
    public final String scene;
    public final PermissionType[] permissionTypes;
    public final boolean isLibSettingEnabled;

    public PGDelegatorResult(String scene, PermissionType[] permissionTypes, boolean isLibSettingEnabled) {
        this.scene = scene;
        this.permissionTypes = permissionTypes;
        this.isLibSettingEnabled = isLibSettingEnabled;
    }
}
