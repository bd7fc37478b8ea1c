/* Stand-in for the mPaaS LBS SDK (the maker's): the LBS module's environment and log entry points. */
package com.alipay.mobile.lbs;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class MLBSApi {
    private static final MLBSApi INSTANCE = new MLBSApi();
    private final EnvApi envApi = new EnvApi();
    private final LogApi logApi = new LogApi();

    public static class API {
        public static MLBSApi api() {
            return INSTANCE;
        }
    }

    public EnvApi getEnvApi() {
        return envApi;
    }

    public LogApi getLogApi() {
        return logApi;
    }

    public static class EnvApi {
        public Context context() {
            return LauncherApplicationAgent.getInstance().getApplicationContext();
        }
    }

    public static class LogApi {
        public void e(String tag, Throwable t) {
            Log.e(tag, String.valueOf(t), t);
        }
    }
}
