// Stand-in for mPaaS Nebula's H5IOUtils (the maker's H5 container): stream helpers.
package com.alipay.mobile.nebula.util;

import java.io.Closeable;

public class H5IOUtils {
    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ignored) {
        }
    }

    public static byte[] getBuf(int size) {
        return new byte[size];
    }
}
