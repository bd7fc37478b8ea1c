/* Stand-in for the mPaaS permission-guide SDK (the maker's): the permission kinds the LBS copy names. */
package com.alipay.android.phone.mobilesdk.permission.guide;

public enum PermissionType {
    LBS,
    LBSSERVICE
}
