// Stand-in for mPaaS Nebula's TarEntry (the maker's H5 container): one entry of an offline package's tar.
package com.alipay.mobile.nebula.util.tar;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

public class TarEntry {
    private final TarArchiveEntry entry;

    TarEntry(TarArchiveEntry entry) {
        this.entry = entry;
    }

    public boolean isDirectory() {
        return entry.isDirectory();
    }

    public String getName() {
        return entry.getName();
    }
}
