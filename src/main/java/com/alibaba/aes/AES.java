/*
 * Keeps page-tracking state in static fields and turns page switches, leaves and custom events
 * into maps sent through the shared PageTracker. switchPage drives the flow: it sends a leave for
 * the old page if its pv was recorded, moves currentPage2 into previousPage, gives the new
 * PageInfo a fresh 20-character pageId and sends a pv when the page is top. sendEvent and
 * sendLeave2 read currentPage2, so they rely on switchPage having run, and they only log an error
 * when it is null.
 */
package com.alibaba.aes;

import com.alibaba.aes.autolog.visual.TrackerPluginAdata;
import com.alibaba.aes.log.AESLog;

import aes.pagetrack.PageInfo;
import aes.pagetrack.PageInfoRegistry;
import aes.pagetrack.PageTracker;
import app.util.text.TextFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AES {
    /**
     * Page most recently passed to switchPage; null until the first call.
     */
    public static PageInfo currentPage2;
    /**
     * Page that was current before the last switchPage; getPageId falls back to it, and it is the
     * second argument to getPageNameOrDefault.
     */
    public static PageInfo previousPage;
    public static final PageTracker currentPage = PageTracker.Holder.INSTANCE;

    /**
     * A String is returned unchanged. Any other object resolves to a top current page first, then
     * to previousPage, then to a registry lookup for the argument. For example, with a non-top
     * current page A that followed page B, the result is B's name and the argument is ignored.
     */
    public static String getPageId(Object page) {
        if (page instanceof String) {
            return (String) page;
        }
        boolean useFallback = false;
        if (currentPage2 == null || !currentPage2.isTop) {
            useFallback = true;
        }
        PageInfo currentPageInfo = useFallback ? previousPage == null ? PageInfoRegistry.Holder.INSTANCE.getOrCreatePageInfo(page) : previousPage : currentPage2;
        return currentPageInfo.pageName;
    }

    public static void sendEvent(String event, String value, Map<String, String> map) {
        PageTracker pageTracker = currentPage;
        PageInfo pageInfo = currentPage2;
        Objects.requireNonNull(pageTracker);
        if (pageInfo == null) {
            AESLog.error("AESInternal", "page is null, please call switch before sendEvent");
            return;
        }
        // Caller entries are merged last, so a key such as type or p1 in map replaces the value
        // set here.
        HashMap<String, String> newHashMapTwoPairs = TextFormatter.newHashMapTwoPairs("p1", event, "p4", value);
        newHashMapTwoPairs.put("type", "event");
        if (map != null) {
            newHashMapTwoPairs.putAll(map);
        }
        pageTracker.sendPageEvent(pageInfo, newHashMapTwoPairs);
    }

    public static void sendLeave2() {
        PageInfo pageInfo = currentPage2;
        if (pageInfo == null) {
            AESLog.error("AES", "switchPage should be called before sendLeave()!");
        } else if (pageInfo.isVisible) {
            boolean wrongState = false;
            // The leave is still sent when hitCount is not 10; the mismatch only produces a
            // warning.
            if (pageInfo.hitCount != 10) {
                wrongState = true;
            }
            if (wrongState) {
                AESLog.warn("AES", TextFormatter.newBuilderFromString("sendleave call at the wrong time, pageId:").append(currentPage2.pageName).toString());
            }
            PageTracker pageTracker = currentPage;
            PageInfo leavingPage = currentPage2;
            PageInfo lastPage = previousPage;
            Objects.requireNonNull(pageTracker);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "leave");
            hashMap.put("p1", "false");
            hashMap.put("p2", pageTracker.getPageNameOrDefault(leavingPage, lastPage));
            pageTracker.sendPageEvent(leavingPage, hashMap);
            // 10 marks a page whose pv was sent, 20 a page that was left
            currentPage2.hitCount = 20;
        }
    }

    public static void switchPage(Object page) {
        boolean duplicate;
        if (currentPage2 != null && currentPage2.isVisible && currentPage2.hitCount == 10) {
            sendLeave2();
        }
        // previousPage must be updated before currentPage2 is replaced so that the pv below can
        // pass the old page to getPageNameOrDefault.
        previousPage = currentPage2;
        currentPage2 = PageInfoRegistry.Holder.INSTANCE.getOrCreatePageInfo(page);
        PageInfo pageInfo = currentPage2;
        Objects.requireNonNull(pageInfo);
        // random 20-character id for this page visit
        char[] charArray = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz".toCharArray();
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 20) {
            // Each index is floor(Math.random() * 60), an int from 0 to 59.
            sb.append(charArray[(int) Math.floor(Math.random() * 60.0)]);
        }
        pageInfo.pageId = sb.toString();
        if (currentPage2.isTop) {
            PageInfo pageInfo2 = currentPage2;
            if (pageInfo2 == null) {
                AESLog.error("AES", "switchPage should be called before sendPv()!");
            } else if (pageInfo2.isTop) {
                PageInfo pageInfo3 = currentPage2;
                // A hitCount of 10 here means a pv was already recorded for this reused PageInfo
                // and no leave has closed it. The pv is still sent.
                if (pageInfo3.hitCount == 10) {
                    duplicate = true;
                } else {
                    duplicate = false;
                }
                if (duplicate) {
                    AESLog.warn("AES", TextFormatter.newBuilderFromString("duplicate sendpv event, pageId:").append(currentPage2.pageName).toString());
                }
                PageTracker pageTracker = currentPage;
                PageInfo pageInfo4 = currentPage2;
                PageInfo pageInfo5 = previousPage;
                Objects.requireNonNull(pageTracker);
                HashMap hashMap = new HashMap();
                hashMap.put("type", "pv");
                hashMap.put("p1", "false");
                hashMap.put("p2", pageTracker.getPageNameOrDefault(pageInfo4, pageInfo5));
                pageTracker.sendPageEvent(pageInfo4, hashMap);
                currentPage2.hitCount = 10;
            }
        }
        PageTracker pageTracker2 = currentPage;
        // With the settings float on, dirty is set and statistics load by page name, which makes
        // AppStateManager.onActivityResumed skip its per-Activity load.
        if (pageTracker2.settingsFloatEnabled) {
            TrackerPluginAdata instance = TrackerPluginAdata.getInstance();
            String pageName = currentPage2.pageName;
            instance.dirty = true;
            instance.loadStatistics(pageName);
        }
    }
}
