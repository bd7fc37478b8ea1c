// Stands in for mPaaS's ProcessInfo (the maker's, minified package): which of the app's processes
// this is, from the process name.
package com.alipay.dexpatch.m;

import android.app.Application;
import android.content.Context;

public class ProcessInfo {
    private final String packageName;
    private final String processName;

    public ProcessInfo(Context context) {
        packageName = context.getPackageName();
        String name = Application.getProcessName();
        processName = name == null ? packageName : name;
    }

    public boolean isMainProcess() {
        return packageName.equals(processName);
    }

    /** The mPaaS lite processes are named "<package>:lite<n>". */
    public boolean isLiteProcess() {
        return processName.startsWith(packageName + ":lite");
    }
}
