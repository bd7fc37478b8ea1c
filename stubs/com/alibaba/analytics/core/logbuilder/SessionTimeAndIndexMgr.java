// Stands in for the UT analytics SDK's SessionTimeAndIndexMgr (the maker's): the session's start
// time and log index. Minified names as called: c (the instance), a (start time, ms), b (index).
package com.alibaba.analytics.core.logbuilder;

import java.util.concurrent.atomic.AtomicInteger;

public class SessionTimeAndIndexMgr {
    public static final SessionTimeAndIndexMgr c = new SessionTimeAndIndexMgr();

    public long a = System.currentTimeMillis();
    public final AtomicInteger b = new AtomicInteger(0);
}
