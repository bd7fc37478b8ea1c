// Stands in for the mPaaS hot-patch SDK's PatchedClassInfo (the maker's): which class a patch class
// replaces, and for a runtime patch the method descriptions it takes over (description to id).
package com.alipay.instantrun;

import java.util.Map;

public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;
    public boolean isRuntimeAOPPatch;
    public Map<String, String> patchedMethodDescMap;
}
