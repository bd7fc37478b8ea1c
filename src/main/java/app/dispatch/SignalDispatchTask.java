package app.dispatch;

import android.util.Log;

import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.monitor.DXAppMonitor;
import com.taobao.android.dinamicx.notification.DXSignalProduce;


/**
 * Runnable that calls every live receiver in both receiver lists, first list a, then list b_3.
 */
public class SignalDispatchTask implements Runnable {
    public final DXSignalProduce produce;

    public SignalDispatchTask(DXSignalProduce signalDispatch) {
        this.produce = signalDispatch;
    }

    @Override
    public void run() {
        int i;
        try {
            // The index only advances past live receivers. When an entry's get() is null it is
            // removed, and the next element shifts into slot i, so none is skipped.
            for (i = 0; i < this.produce.a.size(); ) {
                DXSignalProduce.SignalReceiver receiver = this.produce.a.get(i).get();
                if (receiver != null) {
                    receiver.a();
                    i++;
                } else {
                    this.produce.a.remove(i);
                }
            }

            for (i = 0; i < this.produce.b_3.size(); ) {
                DXSignalProduce.SignalReceiver receiver = this.produce.b_3.get(i).get();
                if (receiver != null) {
                    receiver.a();
                    i++;
                } else {
                    this.produce.b_3.remove(i);
                }
            }
        } catch (Throwable e) {
            // At most 10 exceptions are reported per produce instance, since c is never reset
            // here.
            if (this.produce.c < 10) {
                DXError error = new DXError("dinamicx");
                DXError.DXErrorInfo errorInfo = new DXError.DXErrorInfo("Signal", "Signal_Exception", 110001);
                errorInfo.e = Log.getStackTraceString(e);
                error.c.add(errorInfo);
                DXAppMonitor.d(error, false);
                this.produce.c++;
            }
        }
    }
}
