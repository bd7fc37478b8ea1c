/*
 * Runnable that reads the autoExposure value from AnalyticsMgr.b when that is non-null and passes
 * the string to ExposureConfigMgr.a. If the read fails the value stays null, and any other
 * Throwable is swallowed so run never throws.
 */
package analytics.exposure;

import com.alibaba.analytics.AnalyticsMgr;
import com.alibaba.analytics.IAnalytics;
import com.ut.mini.exposure.ExposureConfigMgr;

/**
 * 执行 Exposure 初始化工作
 */
public final class ExposureInitTask implements Runnable {
    @Override
    public void run() {
        try {
            IAnalytics ut = AnalyticsMgr.b;
            String json = null;
            /**
             * 1. 获取曝光配置
             */
            if (ut != null) {
                try {
                    json = ut.getValue("autoExposure");
                } catch (Exception e) {

                }
            }

            /**
             * 2. 初始化曝光配置
             */
            ExposureConfigMgr.a(json);

        } catch (Throwable e) {
        }
    }
}
