/*
 * Stand-in for the mPaaS MAS adapter's MPDiagnose (com.mpaas.mas.adapter.api.MPDiagnose, the
 * maker's, not served): the diagnosis sync channel that lets the console pull device logs. There is
 * no console here, so opening the channel does nothing.
 */
package com.mpaas.mas.adapter.api;

import android.content.Context;

public class MPDiagnose {

    public static void initSyncChannel(Context context) {
    }
}
