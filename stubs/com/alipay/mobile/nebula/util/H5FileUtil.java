// Stand-in for mPaaS Nebula's H5FileUtil (the maker's H5 container): file helpers.
package com.alipay.mobile.nebula.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class H5FileUtil {
    public static boolean copy(String from, String to, boolean overwrite) {
        try {
            File dst = new File(to);
            if (dst.getParentFile() != null) {
                dst.getParentFile().mkdirs();
            }
            if (overwrite) {
                Files.copy(new File(from).toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.copy(new File(from).toPath(), dst.toPath());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getFileExtensionFromUrl(String url) {
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }
}
