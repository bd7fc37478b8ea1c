/*
 * Stand-in for the mPaaS common utils' StringUtils (com.alipay.mobile.common.utils, the maker's):
 * the one member the app calls.
 */
package com.alipay.mobile.common.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
