/*
 * Forwards app calls into shared analytics state. Session resets, the channel, global properties
 * and user identity are written onto the Variables.D and SessionTimeAndIndexMgr.c objects. Log
 * maps must pass a sampling check before they are dispatched. One lazily created instance is
 * reached through getInstance. Identity values are also saved Base64-encoded in the private
 * "UTCommon" preferences when variables.b holds a Context.
 */
package com.ut.mini;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.analytics.core.Variables;
import com.alibaba.analytics.core.config.UTSampleConfBiz;
import com.alibaba.analytics.core.logbuilder.SessionTimeAndIndexMgr;
import com.alibaba.analytics.utils.Base64;
import com.alibaba.analytics.utils.Logger;
import com.ut.mini.core.UTLogTransferMain;

import common.utils.ViewBindingAdapters;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class UTAnalyticsDelegate {
    public static UTAnalyticsDelegate in;

    public UTAnalyticsDelegate() {
        new HashMap<String, Integer>();
    }

    /**
     * Synchronized so that threads making the first call at the same time all get the same single
     * instance.
     */
    public static synchronized UTAnalyticsDelegate getInstance() {
        if (in == null) {
            in = new UTAnalyticsDelegate();
        }
        return in;
    }

    public void changeSession() {
        SessionTimeAndIndexMgr mgr = SessionTimeAndIndexMgr.c;
        Logger.e("SessionTimeAndIndexMgr", "changeSession");
        // start a new session: reset its start time and index
        mgr.a = System.currentTimeMillis();
        mgr.b.set(0);
    }

    /**
     * The channel is stored without any check, so null or an empty string replaces any earlier
     * channel.
     */
    public void setChannel(String channel) {
        Logger.e(null, "channel", channel);
        Variables variables = Variables.D;
        Logger.e(null, channel, channel);
        variables.e_3 = channel;
    }

    public void sendLog(Map<String, String> map) {
        // UTLogTransferMain.a is created here only if it is still null, and checked again under
        // the class lock so racing threads don't both build it.
        if (UTLogTransferMain.a == null) {
            synchronized (UTLogTransferMain.class) {
                if (UTLogTransferMain.a == null) {
                    UTLogTransferMain.a = new UTLogTransferMain();
                }
            }
        }
        // A null map stops here. Otherwise, a true result from UTSampleConfBiz.e().g dispatches
        // the map, a false result only logs it as discarded, and any Throwable is logged and
        // swallowed.
        if (map != null) {
            try {
                if (UTSampleConfBiz.e().g(map)) {
                    ViewBindingAdapters.dispatchLog(map);
                } else {
                    Logger.h("log discard", "aLogMap", map);
                }
            } catch (Throwable e) {
                Logger.f(null, e);
            }
        }
    }

    /**
     * The map in variables.m is replaced, not mutated: it is read under the lock, copied with the
     * new entries laid over it, then swapped in. Incoming keys win, so {a=1,b=2} plus {b=3} gives
     * {a=1,b=3}.
     */
    public void updateGlobalProperties(Map globalproperties) {
        Variables variables = Variables.D;
        Map<String, String> current;
        synchronized (variables) {
            current = variables.m;
        }
        HashMap<String, String> merged = new HashMap<>();
        if (current != null) {
            merged.putAll(current);
        }
        if (globalproperties != null) {
            merged.putAll(globalproperties);
        }
        synchronized (variables) {
            variables.m = merged;
        }
    }

    public void updateUserAccount(String nick, String userId, String openId) {
        Variables variables = Variables.D;
        // g always takes nick, even when it is null; h and the saved "_lun" change only for a
        // non-empty nick.
        variables.g = nick;
        if (!TextUtils.isEmpty(nick)) {
            variables.h = nick;
        }
        // A null or empty userId clears i_3 and a, and nothing is persisted for it.
        if (TextUtils.isEmpty(userId)) {
            variables.i_3 = null;
            if (!TextUtils.isEmpty(null)) {
                variables.j = null;
            }
            variables.a = null;
        } else if (!TextUtils.isEmpty(openId) || !userId.equals(variables.i_3)) {
            variables.i_3 = userId;
            if (!TextUtils.isEmpty(userId)) {
                variables.j = userId;
            }
            variables.a = openId;
            if (!TextUtils.isEmpty(userId)) {
                Context context = variables.b;
                if (context != null) {
                    try {
                        SharedPreferences.Editor editor = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE).edit();
                        // The userId is saved as Base64 of its UTF-8 bytes under "_luid", and
                        // commit writes synchronously.
                        editor.putString("_luid", new String(Base64.b(userId.getBytes("UTF-8"), 2)));
                        editor.commit();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            Context context = variables.b;
            if (context != null) {
                try {
                    SharedPreferences.Editor editor = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE).edit();
                    // An empty openId removes "_openid" instead of storing an encoded value.
                    if (TextUtils.isEmpty(openId)) {
                        editor.putString("_openid", null);
                    } else {
                        editor.putString("_openid", new String(Base64.b(openId.getBytes("UTF-8"), 2)));
                    }
                    editor.commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(nick)) {
            Context context = variables.b;
            if (context != null) {
                try {
                    SharedPreferences.Editor editor = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE).edit();
                    editor.putString("_lun", new String(Base64.b(nick.getBytes("UTF-8"), 2)));
                    editor.commit();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
