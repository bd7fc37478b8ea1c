/*
 * Runnable that signals every receiver still referenced by a DXSignalProduce, first those in
 * notificationCenters and then those in controlEventCenters, and drops cleared references as it
 * goes. Any throwable ends the rest of the pass, including the second list, and is reported
 * through DXAppMonitor while the produce's tickCount is under 10.
 */
package app.dispatch;

import android.util.Log;

import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.monitor.DXAppMonitor;
import com.taobao.android.dinamicx.notification.DXSignalProduce;


public class SignalDispatchTask implements Runnable {
    public final DXSignalProduce produce;

    public SignalDispatchTask(DXSignalProduce signalDispatch) {
        this.produce = signalDispatch;
    }

    @Override
    public void run() {
        int i;
        try {
            // i advances only after a live receiver, and a removal shifts the next element into
            // slot i. Example: [live, cleared, live] calls two receivers and leaves a list of size
            // 2.
            for (i = 0; i < this.produce.notificationCenters.size(); ) {
                DXSignalProduce.SignalReceiver receiver = this.produce.notificationCenters.get(i).get();
                if (receiver != null) {
                    receiver.onSignal();
                    i++;
                } else {
                    this.produce.notificationCenters.remove(i);
                }
            }

            for (i = 0; i < this.produce.controlEventCenters.size(); ) {
                DXSignalProduce.SignalReceiver receiver = this.produce.controlEventCenters.get(i).get();
                if (receiver != null) {
                    receiver.onSignal();
                    i++;
                } else {
                    this.produce.controlEventCenters.remove(i);
                }
            }
        } catch (Throwable e) {
            // tickCount only grows here, so once it reaches 10, later failures are swallowed
            // without a report.
            if (this.produce.tickCount < 10) {
                DXError error = new DXError("dinamicx");
                DXError.DXErrorInfo errorInfo = new DXError.DXErrorInfo("Signal", "Signal_Exception", 110001);
                errorInfo.reason = Log.getStackTraceString(e);
                error.errorInfoList.add(errorInfo);
                DXAppMonitor.commitError(error, false);
                this.produce.tickCount++;
            }
        }
    }
}
