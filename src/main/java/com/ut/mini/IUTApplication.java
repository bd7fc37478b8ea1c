/*
 * Declares what a host app supplies to the analytics layer: its version and key, debug, logging
 * and sampling switches, a request-authentication object and a crash listener.
 */
package com.ut.mini;

import android.content.pm.PackageManager;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {

    /**
     * 返回 app 版本号
     */
    String getAppVersion() throws PackageManager.NameNotFoundException;

    /**
     * 返回 app key
     */
    String getAppKey();

    boolean isDebugMode();

    IUTRequestAuthentication getRequestAuthentication();

    boolean isLogEnabled();

    IUTCrashCaughtListner getCrashCaughtListener();
    boolean isSampleEnabled();
}
