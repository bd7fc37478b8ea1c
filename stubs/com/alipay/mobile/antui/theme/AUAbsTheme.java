/*
 * Stand-in for AntUI's theme (the maker's): no theme overrides here, so every colour is the
 * default the caller gives.
 */
package com.alipay.mobile.antui.theme;

import android.content.Context;

public class AUAbsTheme {
    public int getColor(Context context, String key, int defaultColor) {
        return defaultColor;
    }
}
