// Stand-in for mPaaS's framework adapter (the maker's): external services are looked up in the
// framework's service registry (LauncherApplicationAgent's MicroApplicationContext).
package com.mpaas.framework.adapter.api;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class MPFramework {
    public static <T> T getExternalService(String className) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(className);
    }
}
