/*
 * Decides whether the running process is the app's main one by comparing the package name with the
 * process name. The name comes from /proc/<pid>/cmdline first and, when that yields nothing, from
 * the static processName cache or the ActivityManager's list of running processes. The cache is
 * the only shared state and is filled only by that last lookup.
 */
package com.alibaba.ib.camera.mark.core.alpha.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.ib.camera.mark.core.alpha.task.Task;

import java.io.Closeable;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class AlphaUtils {

    /**
     * Name found through the ActivityManager scan; once set, later calls that get an empty cmdline
     * reuse it and skip the scan.
     */
    public static String processName;
    public static Comparator<Task> taskComparator = new Comparator<Task>() {

        @Override
        public int compare(Task o1, Task o2) {
            // A null task makes compare throw NullPointerException, which aborts the sort.
            Objects.requireNonNull(o1);
            Objects.requireNonNull(o2);
            // All tasks rank the same, so sorting keeps the list order
            return 0;
        }
    };

    /**
     * Returns true only when close completes; a null argument or an exception from close gives
     * false, and the exception is printed rather than thrown.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return false;
        }

        try {
            closeable.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = null;
        String cmdline = "/proc/" + Process.myPid() + "/cmdline";
        FileInputStream fis = null;
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            fis = new FileInputStream(cmdline);
            len = fis.read(buffer);
        } catch(Exception ex){
            ex.printStackTrace();
        }finally {
            closeQuietly(fis);
        }
        if (len > 0) {
            // cmdline ends each argument with a NUL byte, and trim drops it because trim removes
            // every char at or below a space, so app.name followed by a NUL becomes app.name.
            processName = new String(buffer, 0, len).trim();
        }

        if (TextUtils.isEmpty(processName)) {
            if (AlphaUtils.processName != null) {
                processName = AlphaUtils.processName;
            } else {
                int pid = Process.myPid();
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                if (mActivityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
                    if (appProcessList != null) {
                        for (ActivityManager.RunningAppProcessInfo info : appProcessList) {
                            if (info != null && info.pid == pid) {
                                AlphaUtils.processName = info.processName;
                                break;
                            }
                        }
                        // If no entry matched the pid, the cache is still null here, so
                        // processName stays null and the method returns false.
                        processName = AlphaUtils.processName;
                    }
                }
            }
        }
        // Case-insensitive match; a null processName never matches, so failing to find the name
        // counts as not the main process.
        return packageName != null && packageName.equalsIgnoreCase(processName);
    }

    public static void sortTasks(List<Task> tasks) {
        int thisSize = tasks.size();
        if (thisSize <= 1) {
            return;
        }
        Collections.sort(tasks, taskComparator);
    }

}
