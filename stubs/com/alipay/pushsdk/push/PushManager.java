/*
 * Stand-in for mPaaS push's PushManager (com.alipay.pushsdk.push, the maker's, not served): the
 * push channel of this app. No server answers here, so it is never registered, no trigger is
 * pending and there are no packets to listen for.
 */
package com.alipay.pushsdk.push;

import android.content.Context;

public class PushManager {
    public final Context context;
    private final PushConnection connection = new PushConnection();

    public PushManager(Context context) {
        this.context = context;
    }

    public boolean isRegistered() {
        return false;
    }

    public String getPushTrigger() {
        return "";
    }

    public void setupPacketListeners() {
    }

    public PushConnection getConnection() {
        return connection;
    }
}
