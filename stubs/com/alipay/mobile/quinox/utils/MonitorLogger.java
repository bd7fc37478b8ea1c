// Stands in for mPaaS quinox's MonitorLogger (the maker's): no monitor platform here, so init has
// nothing to set up.
package com.alipay.mobile.quinox.utils;

public class MonitorLogger {
    public static void init() { }
}
