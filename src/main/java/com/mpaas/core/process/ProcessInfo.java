/*
 * Classifies the current process by comparing its name with the app's package name. The
 * constructor fetches the name once through the hidden ActivityThread API, using findMethod to
 * reach methods up the class chain. It then sets one flag per known suffix plus a short alias, and
 * the getters only return these fixed results.
 */
package com.mpaas.core.process;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * <pre>
 *   A helper class for check current process.
 * </pre>
 */
public class ProcessInfo {

    private String processName = "";

    private String processAlias = "";

    private boolean mainProcess = false;

    private boolean pushProcess = false;

    private boolean toolsProcess = false;

    private boolean sssProcess = false;

    private boolean liteProcess = false;

    public ProcessInfo(Context context) {

        // The main process is named after the package, and other processes are "package:suffix".
        // For example, package com.app and process com.app:push give pushProcess true and alias
        // "push".
        String dataDir = context.getPackageName();
        // When the name cannot be read it is null, so every flag is false and the alias becomes
        // "unknown".
        processName = currentProcessName();

        mainProcess = dataDir.equalsIgnoreCase(processName);
        pushProcess = (dataDir + ':' + "push").equalsIgnoreCase(processName);
        toolsProcess = (dataDir + ':' + "tools").equalsIgnoreCase(processName);
        // Unlike the three checks above, this comparison is case-sensitive.
        sssProcess = (dataDir + ':' + "sss").equals(processName);
        // A prefix match, so com.app:lite, com.app:lite1 and com.app:lite_2 all count as lite
        // processes.
        liteProcess = !TextUtils.isEmpty(processName) && processName.startsWith(dataDir + ":lite");

        // alias
        if (mainProcess) {
            processAlias = "main";
        } else if (pushProcess) {
            processAlias = "push";
        } else if (toolsProcess) {
            processAlias = "tools";
        } else if (sssProcess) {
            processAlias = "sss";
        } else if (liteProcess) {
            processAlias = "lite";
        } else {
            if (TextUtils.isEmpty(processName)) {
                processAlias = "unknown";
            } else {
                // Other processes get their name with the "package:" part removed, so
                // com.app:remote becomes "remote".
                processAlias = processName.replace(dataDir + ":", "");
            }
        }
    }

    private String currentProcessName() {

        // Returns the cached name if one is set. When called from the constructor the field is
        // still empty, so the reflective lookup always runs there.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Method cat = findMethod(at, "currentActivityThread", null);
            Object activityThread = cat.invoke(null);

            Method gpn = findMethod(at, "getProcessName", null);
            // Caches the name in the field as well as returning it.
            processName = (String) gpn.invoke(activityThread);
            return processName;
        } catch (Throwable e) {
            Log.e("DexP.ProcessInfo", "getProcessName", e);
            // Any reflection failure yields null, which the constructor turns into the "unknown"
            // alias.
            return null;
        }

    }

    /**
     * process alias name.
     */
    public String getProcessAlias() {
        return processAlias;
    }

    /**
     * current process is independent lite process.
     */
    public boolean isLiteProcess() {
        return liteProcess;
    }

    /**
     * current process is main (UI) process.
     */
    public boolean isMainProcess() {
        return mainProcess;
    }

    /**
     * current process is push process.
     */
    public boolean isPushProcess() {
        return pushProcess;
    }

    /**
     * current process is sss process.
     */
    public boolean isSSSProcess() {
        return sssProcess;
    }

    /**
     * current process is tools process.
     */
    public boolean isToolsProcess() {
        return toolsProcess;
    }

    /**
     * Searches the class and then each superclass in turn for a declared method with this name and
     * these parameters; a null parameters array means no parameters. Once the chain runs out, it
     * throws NoSuchMethodException carrying only the name.
     */
    private static Method findMethod(Class<?> clazz, String name, Class<?>[] parameters) throws NoSuchMethodException {
        Method method;
        try {
            if (parameters == null) {
                method = clazz.getDeclaredMethod(name);
            } else {
                method = clazz.getDeclaredMethod(name, parameters);
            }
        } catch (NoSuchMethodException e) {
            Class<?> parent = clazz.getSuperclass();
            if (parent == null) {
                throw new NoSuchMethodException(name);
            }
            return findMethod(parent, name, parameters);
        }
        // The method found may be private, so it is made accessible before it is returned.
        method.setAccessible(true);
        return method;
    }
}
