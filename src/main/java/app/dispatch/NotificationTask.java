/*
 * Runnable that, when run, passes the result stored at construction to the listener field of the
 * stored notification center, reading that listener only at run time.
 */
package app.dispatch;

import com.taobao.android.dinamicx.notification.DXNotificationCenter;
import com.taobao.android.dinamicx.notification.DXNotificationResult;

public class NotificationTask implements Runnable {
    public final DXNotificationCenter center;
    public final DXNotificationResult result;

    public NotificationTask(DXNotificationCenter dxNotificationCenter, DXNotificationResult dxNotificationResult) {
        this.center = dxNotificationCenter;
        this.result = dxNotificationResult;
    }

    @Override
    public void run() {
        this.center.listener.onNotificationListener(this.result);
    }
}
