// Stands in for mPaaS bundle's Crc32 (the maker's): a file's CRC-32 through java.util.zip.
package com.alipay.mpaas.bundle.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class Crc32 {
    public static long genCRC32(File file) throws IOException {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) crc.update(buffer, 0, n);
        }
        return crc.getValue();
    }
}
