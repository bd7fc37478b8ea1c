// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): matches a JS-API name against a pattern (a trailing * matches any rest).
package com.alipay.mobile.nebulax.engine.common.utils;

public class ApiMatchUtils {
    public static boolean matches(String pattern, String name) {
        if (pattern == null || name == null) {
            return false;
        }
        return pattern.endsWith("*") ? name.startsWith(pattern.substring(0, pattern.length() - 1)) : pattern.equals(name);
    }
}
