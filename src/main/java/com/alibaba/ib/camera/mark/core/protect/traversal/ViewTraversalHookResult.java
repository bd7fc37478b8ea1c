package com.alibaba.ib.camera.mark.core.protect.traversal;

public enum ViewTraversalHookResult {

    /**
     * 反射 hook traversal 的 {@link Runnable} 成功
     */
    SUCCESS(0),
    /**
     * 反射寻找 ViewRootImpl 的 mTraversalRunnable 域失败
     */
    FIND_TRAVERSAL_FIELD_FAIL(1),
    /**
     * 反射寻找 ViewRootImpl 的 mTraversalRunnable 对应的 Object 失败
     */
    FIND_TRAVERSAL_OBJECT_FAIL(2),
    /**
     * ViewRootImpl 的 mTraversalRunnable 对应的 Object 为空
     */
    TRAVERSAL_OBJECT_NULL(3),
    /**
     * 查找 hook 目标类的 offset 失败
     */
    FIND_TRAVERSAL_OFFSET_FAIL(4),
    /**
     * 替换 ViewRootImpl 的 mTraversalRunnable 对应的 Object 失败
     */
    REPLACE_TRAVERSAL_FAIL(5);

    /**
     * Codes are fixed per constant, not taken from the ordinal, so reordering keeps them; 0 is
     * success, 1 to 5 failures.
     */
    ViewTraversalHookResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    private final int mErrorCode;
}
