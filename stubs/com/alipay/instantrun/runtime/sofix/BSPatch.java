// Stands in for the mPaaS hot-patch SDK's native bspatch (the maker's, native): no native patcher
// here, so a binary diff is never applied (result 0, not the 1 of success) and the native library
// keeps its old version.
package com.alipay.instantrun.runtime.sofix;

import java.io.File;

public class BSPatch {
    public static int patchFast(File oldFile, File newFile, File diffFile, int extLen) {
        return 0;
    }
}
