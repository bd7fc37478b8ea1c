/*
 * Callback contract for a monitoring backend: stage events, exceptions with a code and message,
 * and numeric performance values, each keyed by scene and service.
 */
package com.taobao.android.dinamicx.monitor;

public interface IDXAppMonitor {

    void onStage(String sceneName, String serviceName, String stage);

    void onException(String sceneName, String serviceName, String stage,
                     String errorCode, String errorMsg);

    void onPerformance(String sceneName,
                       String serviceName, String stage, double val);

}
