/*
 * Wraps one render-time measurement in a Runnable so it can run later; the constructor fixes every
 * field, and run passes the scene name, service id, feature type and time to the monitor's
 * performance hook.
 */
package app.monitor;

import com.taobao.android.dinamicx.monitor.DXAppMonitor;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.Map;

/**
 * Hands one render time to the monitor, when one is set.
 */
public class RenderCommitTask implements Runnable {
    public final String serviceId;
    public final DXTemplateItem templateItem;
    public final Map<String, String> extraData;
    public final String featureType;
    public final String sceneName;
    public final double renderTime;
    public final boolean isOnTime;

    public RenderCommitTask(String serviceId, DXTemplateItem templateItem, Map<String, String> extraData,
                            String featureType, String sceneName, double renderTime, boolean isOnTime) {
        this.serviceId = serviceId;
        this.templateItem = templateItem;
        this.extraData = extraData;
        this.featureType = featureType;
        this.sceneName = sceneName;
        this.renderTime = renderTime;
        this.isOnTime = isOnTime;
    }

    @Override
    public void run() {
        // With no monitor installed, the measurement is dropped and nothing is retried.
        if (DXAppMonitor.monitor != null) {
            DXAppMonitor.monitor.onPerformance(sceneName, serviceId, featureType, renderTime);
        }
    }
}
