// Stands in for the mPaaS hot-patch SDK's PatchesInfo (the maker's), which a patch's PatchesInfoImpl
// implements to list the classes it patches.
package com.alipay.instantrun;

import java.util.List;

public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}
