/* Stand-in for the mPaaS framework (the maker's host program): the task scheduler service type. */
package com.alipay.mobile.framework.service.common;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class TaskScheduleService {
    public enum ScheduleType {
        NORMAL
    }

    public abstract ThreadPoolExecutor acquireExecutor(ScheduleType type);
}
