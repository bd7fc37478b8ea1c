// Stands in for the UT analytics SDK's Base64 (the maker's): encoding through android.util.Base64
// (same flags). Minified name as called: b (encode).
package com.alibaba.analytics.utils;

public class Base64 {
    public static byte[] b(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }
}
