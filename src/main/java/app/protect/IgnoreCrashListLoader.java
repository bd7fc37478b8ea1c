/*
 * When the message queue is idle, parses the ignore-crash list config JSON into the exception
 * center's static field.
 */
package app.protect;

import android.os.MessageQueue;

import com.alibaba.ib.camera.mark.core.storage.media.Converter;
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig;
import com.alibaba.ib.camera.mark.core.protect.IBExceptionCenter;
import com.alibaba.ib.camera.mark.core.protect.bean.IgnoreCrashListBean;

public class IgnoreCrashListLoader implements MessageQueue.IdleHandler {

    @Override
    public boolean queueIdle() {
        try {
            String json = MPaaSConfig.INSTANCE.getConfigNow("android_ignore_crash_list");
            // Null, empty or failing input leaves the current list as it was.
            if (json != null && json.length() != 0) {
                IBExceptionCenter.ignoreCrashList = Converter.INSTANCE.getMoshi().adapter(IgnoreCrashListBean.class).fromJson(json);
            }
        } catch (Exception e) {
        }
        // False drops this idle handler after one run.
        return false;
    }

}
