/*
 * Buffers template download outcomes and hands them to a listener in batches, driven by periodic
 * signals. onTemplateDownloaded files each result into a success list or a failure list under the
 * object lock. onSignal counts signals; once the count reaches flushInterval, it swaps the lists
 * for fresh ones and posts the old ones to the main handler as a DXNotificationResult inside a
 * NotificationTask. Nothing is flushed while listener is null.
 */
package com.taobao.android.dinamicx.notification;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.template.download.DXDownloadResult;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.thread.DXRunnableManager;

import app.dispatch.NotificationTask;

import java.util.ArrayList;
import java.util.List;

/**
 * notification center
 */
public class DXNotificationCenter implements DXSignalProduce.SignalReceiver{
    public int batchSize;
    // number of 50 ms signals between two flushes
    public int flushInterval;
    public int counter;

    public IDXNotificationListener listener;
    public List<DXTemplateItem> successItems;
    public List<DXTemplateItem> failedItems;
    public List<DXTemplateUpdateRequest> updateRequests;
    public boolean dirty = false;


    /**
     * notificationPeriod is clamped to at least 50 and then integer-divided by 50, so 120 gives 2
     * and 30 gives 1.
     */
    public DXNotificationCenter(@NonNull DXEngineConfig config) {
        int tmpInterval = config.notificationPeriod;
        if(tmpInterval < 50){
            tmpInterval = 50;
        }
        this.flushInterval = tmpInterval / 50;
        this.batchSize = config.notificationPeriod;
        successItems = new ArrayList<>();
        failedItems = new ArrayList<>();
        updateRequests = new ArrayList<>();
    }

    /**
     * With flushInterval 2 the counter goes 0, 1, 2 and the third signal flushes, so a flush comes
     * every flushInterval + 1 signals.
     */
    @Override
    public void onSignal() {
        if(listener != null && counter == flushInterval){
            synchronized(this) {
                boolean isDirty = successItems.size() > 0 || failedItems.size() > 0 || updateRequests.size() > 0;
                if(isDirty){
                    // The current lists pass to the result and the fields then point to new lists,
                    // so later downloads collect apart from the batch handed off.
                    DXNotificationResult result = new DXNotificationResult(successItems,
                            failedItems, updateRequests);
                    synchronized(this) {
                        this.successItems = new ArrayList<>();
                        this.failedItems = new ArrayList<>();
                        this.updateRequests = new ArrayList<>();
                    }

                    DXRunnableManager.InstanceHolder.INSTANCE.mainHandler.post(new NotificationTask(this,
                            result));
                }
            }
            counter = 0;
        }else{
            counter ++;
        }
    }

    /**
     * Synchronized with onSignal, so adding cannot interleave with the list swap. Results without
     * an item are dropped, and any result not marked success counts as failed.
     */
    public synchronized void onTemplateDownloaded(DXDownloadResult result){
        if(result == null){
            return;
        }

        if(result.success && result.item != null){
            successItems.add(result.item);
        }else if(result.item != null){
            failedItems.add(result.item);
        }
    }
}
