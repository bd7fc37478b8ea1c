package com.alibaba.ib.camera.mark.core.protect.window;

public enum WindowManagerHookResult {

    /**
     * 成功
     */
    SUCCESS(0),
    /**
     * 找不到 WindowManager 的实现域
     */
    FIND_WINDOW_MANAGER_FAIL(1),
    /**
     * 当对 WindowManagerGlobal 中的 Views 域进行修改时，锁反射 field 失败
     */
    FIND_LOCK_FAIL(2),
    /**
     * 反射 hook WindowManagerGlobal. Views 域失败
     */
    FIND_VIEWS_FAIL(3),
    /**
     * 反射 hook WindowManagerGlobal. Roots 域失败
     */
    FIND_ROOTS_FAIL(4);

    /**
     * Codes are explicit, not ordinals: 0 means success, 1 to 4 each name one failing lookup.
     */
    WindowManagerHookResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    private final int mErrorCode;
}
