// Stands in for the mPaaS hot-patch SDK's PatchFactory (the maker's): a Patch for a jar that exists.
package com.alipay.instantrun;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PatchFactory {
    public static Patch getPatch(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        return new Patch(file);
    }
}
