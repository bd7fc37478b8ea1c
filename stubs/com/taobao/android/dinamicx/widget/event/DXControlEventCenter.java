// Stand-in for DinamicX's (the maker's renderer) control-event centre: nothing is queued here, so a
// signal has nothing to deliver.
package com.taobao.android.dinamicx.widget.event;

import com.taobao.android.dinamicx.notification.DXSignalProduce;

public class DXControlEventCenter implements DXSignalProduce.SignalReceiver {
    @Override
    public void onSignal() {
    }
}
