// Stand-in for DinamicX's (the maker's renderer) listener told when template downloads finish.
package com.taobao.android.dinamicx.notification;

public interface IDXNotificationListener {
    void onNotificationListener(DXNotificationResult result);
}
