package app.monitor;

import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.monitor.DXAppMonitor;

/**
 * Hands each error of a DXError to the monitor as an exception of its business type.
 */
public class ErrorCommitTask implements Runnable {
    public final DXError error;
    public final boolean isOnTime;

    public ErrorCommitTask(DXError error, boolean isOnTime) {
        this.error = error;
        this.isOnTime = isOnTime;
    }

    @Override
    public void run() {
        for (DXError.DXErrorInfo info : error.errorInfoList) {
            DXAppMonitor.monitor.onException(error.biz, info.serviceId, info.featureType, String.valueOf(info.code),
                    DXAppMonitor.buildMessage(info.featureType, info.serviceId, error.templateItem, null, info.reason));
        }
    }
}
