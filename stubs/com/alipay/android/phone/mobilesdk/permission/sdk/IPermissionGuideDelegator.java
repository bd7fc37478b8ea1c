/* Stand-in for the mPaaS permission-guide SDK (the maker's): a module's delegator. */
package com.alipay.android.phone.mobilesdk.permission.sdk;

import com.alipay.android.phone.mobilesdk.permission.guide.PermissionStatus;
import com.alipay.android.phone.mobilesdk.permission.guide.PermissionType;

import java.util.List;

public interface IPermissionGuideDelegator {
    PermissionStatus checkPermissionStatus(PermissionType permissionType);

    PGDelegatorResult overridePermissionGuideBehavior(String scene, PermissionType[] permissionTypes, boolean isLibSettingEnabled);

    String getName();

    List<PermissionType> getCarePermissionTypeList();
}
