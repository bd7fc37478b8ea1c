// Stands in for the mPaaS hot-patch SDK's ChangeQuickRedirect (the maker's), which a patch class
// implements to take over a method by id.
package com.alipay.instantrun;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodId, Object[] args);

    Object accessDispatch(String methodId, Object[] args);
}
