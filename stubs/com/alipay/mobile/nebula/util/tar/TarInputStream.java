// Stand-in for mPaaS Nebula's TarInputStream (the maker's H5 container): reads an offline package's tar through
// Apache Commons Compress.
package com.alipay.mobile.nebula.util.tar;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TarInputStream extends FilterInputStream {
    public TarInputStream(InputStream in) {
        super(new TarArchiveInputStream(in));
    }

    /** Moves to the next entry, whose data the stream then reads; null at the end. */
    public TarEntry getNextEntry() throws IOException {
        TarArchiveEntry entry = ((TarArchiveInputStream) in).getNextTarEntry();
        return entry == null ? null : new TarEntry(entry);
    }
}
