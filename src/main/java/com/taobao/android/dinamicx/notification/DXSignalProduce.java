/*
 * Process-wide ticker whose constructor schedules a SignalDispatchTask on the shared scheduled
 * executor every 50 ms, starting at once. It also keeps lists of notification and control-event
 * centers. The single instance is created on first access to InstanceHolder.INSTANCE.
 */
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.thread.DXRunnableManager;
import com.taobao.android.dinamicx.widget.event.DXControlEventCenter;

import app.dispatch.SignalDispatchTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class DXSignalProduce {
    /**
     * signal period in ms
     */
    private static final int TIMER_TICK = 50;

    /**
     * Copy-on-write lists allow iteration while entries are added, and weak references do not keep
     * the centers alive.
     */
    public CopyOnWriteArrayList<WeakReference<DXNotificationCenter>> notificationCenters;
    public CopyOnWriteArrayList<WeakReference<DXControlEventCenter>>  controlEventCenters;
    public int tickCount;
    private DXSignalProduce(){
        notificationCenters = new CopyOnWriteArrayList<>();
        controlEventCenters = new CopyOnWriteArrayList<>();
        DXRunnableManager.InstanceHolder.INSTANCE.scheduledExecutor.scheduleAtFixedRate(
                new SignalDispatchTask(this), 0, TIMER_TICK, TimeUnit.MILLISECONDS);
    }


    public interface SignalReceiver{
        void onSignal();
    }

    public static final class InstanceHolder{
        public static final DXSignalProduce INSTANCE = new DXSignalProduce();
    }
}
