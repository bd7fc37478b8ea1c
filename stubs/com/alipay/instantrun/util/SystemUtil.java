// Stands in for the mPaaS hot-patch SDK's SystemUtil (the maker's): process name, API level checks
// and the runtime's instruction set.
package com.alipay.instantrun.util;

import android.app.Application;
import android.os.Build;

public class SystemUtil {
    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static boolean isAfterAndroidO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Whether the device runs API level version or newer (preview releases of it count when allowPreview). */
    public static boolean isNewerOrEqualThanVersion(int version, boolean allowPreview) {
        return Build.VERSION.SDK_INT >= version
                || (allowPreview && Build.VERSION.SDK_INT == version - 1 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    /** The instruction set of the running VM, as dalvik.system.VMRuntime reports it. */
    public static String getCurrentInstructionSet() throws Exception {
        Class<?> vmRuntime = Class.forName("dalvik.system.VMRuntime");
        return (String) vmRuntime.getDeclaredMethod("getCurrentInstructionSet").invoke(null);
    }
}
