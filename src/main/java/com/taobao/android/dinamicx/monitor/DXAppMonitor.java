/*
 * Builds monitoring payloads for the DinamicX engine and queues sample, error and render reports
 * onto the monitor runner of DXRunnableManager. buildParams produces a flat JSONObject of scene,
 * service, template and caller fields. buildMessage renders one line of the form
 * [feature]:stage|{json}. commitErrorInfo wraps its arguments in a DXError holding a single info
 * entry and routes it through commitError, which queues work only when the static monitor is set.
 * Each commit method catches any Throwable raised while building or queueing its task and logs it
 * instead of throwing.
 */
package com.taobao.android.dinamicx.monitor;

import android.util.Log;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.thread.DXMonitorRunnable;
import com.taobao.android.dinamicx.thread.DXRunnableManager;

import app.monitor.ErrorCommitTask;
import app.monitor.RenderCommitTask;

import java.util.Map;

public class DXAppMonitor {

    /**
     * Shared process-wide hook; while it is null, commitError discards every error whatever its
     * contents.
     */
    public static IDXAppMonitor monitor;

    /**
     * Optional string fields are added only when non-empty, and an empty serviceId falls back to
     * DX_Default_Service_Id, so that key is always present. Caller entries are copied last and so
     * replace fixed keys of the same name: an attachData entry version=2.0 overwrites 3.0. Entries
     * with a null key or a null value are skipped.
     */
    public static JSONObject buildParams(String sceneName, String featureType, @NonNull String serviceId, DXTemplateItem item,
                                          Map<String, String> attachData) {
        JSONObject params = new JSONObject();
        params.put("bizName", "DinamicX");
        if (!TextUtils.isEmpty(sceneName)) {
            params.put("sceneName", sceneName);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            params.put("serviceId", serviceId);
        } else {
            params.put("serviceId", "DX_Default_Service_Id");
        }
        if (!TextUtils.isEmpty(featureType)) {
            params.put("featureType", featureType);
        }
        params.put("version", "3.0");
        params.put("samplingRate", "1.0");

        if (item != null) {
            if (!TextUtils.isEmpty(item.name)) {
                params.put("templateName", item.name);
            }
            // Written even when the name is empty; concatenation turns the version value into
            // text.
            params.put("templateVersion", item.version + "");
            if (!TextUtils.isEmpty(item.templateUrl)) {
                params.put("templateUrl", item.templateUrl);
            }
        }

        if (attachData != null && attachData.size() > 0) {
            for (Map.Entry<String, String> entry : attachData.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    /**
     * A null featureType or stagePath prints as the word null. Example: featureType Render,
     * stagePath parse and error timeout give [Render]:parse| followed by a JSON object holding
     * template, version and error. extraData is copied without null checks, and an error argument
     * replaces any extraData key named error.
     */
    public static String buildMessage(String featureType, String stagePath, DXTemplateItem item,
                                       Map<String, String> extraData, String error) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(featureType);
        sb.append("]:");
        sb.append(stagePath);
        sb.append("|");

        JSONObject data = new JSONObject();
        if (item != null) {
            data.put("template", item.name);
            data.put("version", item.version);
        }

        if (extraData != null && extraData.size() > 0) {
            for (Map.Entry<String, String> entry : extraData.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
        }

        if (error != null) {
            data.put("error", error);
        }
        sb.append(data.toJSONString());
        return sb.toString();
    }


    /**
     * Only a what of 0 proceeds. The queued task makes a random draw that passes about once per
     * thousand calls, and it builds the parameter object only while DinamicXEngine.isDebug is
     * false.
     */
    public static void commitSample(final int what, @NonNull final String sceneName, final String featureType,
                                    @NonNull final String serviceId, final Map<String, String> attachData) {
        if (what != 0) {
            return;
        }
        try {
            DXMonitorRunnable task = new DXMonitorRunnable() {
                @Override
                public void run() {
                    boolean sample = Math.random() < 0.001;
                    if (sample && !DinamicXEngine.isDebug) {
                        buildParams(sceneName, featureType, serviceId, null, attachData);
                    }
                }
            };
            DXRunnableManager.runForMonitor(task);
        } catch (Throwable e) {
            Log.e("DXAppMonitor", "monitor failed", e);
        }
    }

    public static void commitErrorInfo(final String stage, final DXTemplateItem templateItem,
                                       final String errorArg1, final String errorMsg, final int errorCode, final String logicPos) {
        try {
            DXError error = new DXError(stage);
            error.templateItem = templateItem;

            DXError.DXErrorInfo info = new DXError.DXErrorInfo(errorArg1, errorMsg, errorCode);
            info.reason = logicPos;

            error.errorInfoList.add(info);
            commitError(error, false);
        } catch (Throwable e) {
            Log.e("DXAppMonitor", "monitor failed", e);
        }
    }

    /**
     * Needs a non-null monitor and a DXError with a biz value and at least one error info; in
     * every other case it returns silently. isOnTime goes unchanged to ErrorCommitTask.
     */
    public static void commitError(@NonNull final DXError error, final boolean isOnTime) {
        try {
            if ((monitor == null) || error == null || error.biz == null || error.errorInfoList == null || error.errorInfoList.size() <= 0) {
                return;
            }

            DXRunnableManager.runForMonitor(new ErrorCommitTask(error, isOnTime));
        } catch (Throwable e) {
            Log.e("DXAppMonitor", "monitor failed", e);
        }
    }

    /**
     * As in commitSample, a non-zero what drops the call. Otherwise every argument goes to a
     * RenderCommitTask on the monitor runner, with serviceId moved to the front.
     */
    public static void commitRender(final int what, @NonNull final String sceneName, final String featureType,
                                    @NonNull final String serviceId, final DXTemplateItem templateItem,
                                    final Map<String, String> extraData, final double renderTime,
                                    final boolean isOnTime) {
        if (what != 0) {
            return;
        }
        try {
            DXRunnableManager.runForMonitor(new RenderCommitTask(serviceId, templateItem, extraData, featureType, sceneName,
                    renderTime, isOnTime));
        } catch (Throwable e) {
            Log.e("DXAppMonitor", "monitor failed", e);
        }
    }
}
