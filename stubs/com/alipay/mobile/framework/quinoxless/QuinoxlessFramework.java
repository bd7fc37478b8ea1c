/*
 * Stand-in for the mPaaS Quinoxless framework starter (the maker's): there is no framework to
 * start here, so init() does nothing.
 */
package com.alipay.mobile.framework.quinoxless;

public class QuinoxlessFramework {
    public static void init() {
    }
}
