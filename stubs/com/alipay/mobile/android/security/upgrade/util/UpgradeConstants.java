// Stands in for mPaaS upgrade's UpgradeConstants (the maker's): the answers of a new-version check.
package com.alipay.mobile.android.security.upgrade.util;

public class UpgradeConstants {
    public static final int HAS_NEW_VERSION = 201;
    public static final int HAS_NO_NEW_VERSION = 202;
    public static final int HAS_SOME_ERROR = 203;
}
