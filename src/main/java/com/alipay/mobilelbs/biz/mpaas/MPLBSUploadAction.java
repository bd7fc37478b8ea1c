package com.alipay.mobilelbs.biz.mpaas;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Throttles location uploads with a timestamp kept in SharedPreferences. Several entry points
 * share one window, and the start-up path uses a separate window.
 */
public class MPLBSUploadAction {
    private final static String TAG = "LBSUploadAction";

    private static String userId() {
        return LoggerFactory.getLogContext().getUserId();
    }

    /**
     * 执行上传，发送位置到后台
     *
     * @param location  位置信息
     * @param userId    用户ID
     * @param automatic 是否为自动上报
     */
    private static void doUpload(LBSLocation location, String userId, boolean automatic) {
        // The timestamp is written whenever report returns, even when it returns false. Only an
        // exception thrown out of report leaves the window unchanged.
        try {
            final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            // Returns without uploading when this switch reports true.
            if (LBSSwitchConfig.isCONFIG_KEY_UPLOAD_LOCATION_SWITCH()) {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload switch is close");
                return;
            }

            SharedPreferences sp = context.getSharedPreferences(("lbs_upload_action_sp"), Context.MODE_PRIVATE);
            // A missing timestamp reads as 0, so the first call passes the interval check. Times
            // are epoch milliseconds, so configTime is in ms. For example, 3600000 allows one
            // upload per hour. If the clock moves backwards, the difference goes negative and
            // uploads pause until the clock catches up.
            long spTime = sp.getLong("lbs_upload_action_time", 0);
            long configTime = LBSSwitchConfig.getConfigUploadLocationTime();
            if (System.currentTimeMillis() - spTime < configTime) {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload interval time less");
                return;
            }
            MPLBSReportService.report(location, userId, "android-strategy-report", automatic);

            SharedPreferences.Editor edit = sp.edit();
            edit.putLong("lbs_upload_action_time", System.currentTimeMillis());
            edit.commit();
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "doUpload," + e.getMessage(), e);
        }
    }


    /**
     * 更新上传时间，但是不执行上传
     */
    private static void updateTime() {
        LoggerFactory.getTraceLogger().info(TAG, "updateTime");
        final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(("lbs_upload_action_sp"), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("lbs_upload_action_time", System.currentTimeMillis());
        edit.commit();
    }

    /**
     * 在后台线程上报位置（非自动上报）
     *
     * @param location 位置信息
     * @param userId   用户ID
     */
    public static void uploadLocation(final LBSLocation location, final String userId) {
        if (location == null) {
            LoggerFactory.getTraceLogger().info(TAG, "uploadLocation, location=null");
            return;
        }
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                                                                                                 .getMicroApplicationContext()
                                                                                                 .findServiceByInterface(
                                                                                                         TaskScheduleService.class.getName());
        ThreadPoolExecutor executor = taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                uploadLocationEvent(location, false, userId, false);
            }
        });
    }

    /**
     * 已有上报业务类型时只更新时间，否则执行上传
     *
     * @param location      位置信息
     * @param hasReportType 是否已有上报业务类型
     */
    private static synchronized void uploadLocationEvent(LBSLocation location, boolean hasReportType, String userId, boolean automatic) {
        LoggerFactory.getTraceLogger()
                .info(TAG, "uploadLocation, hasReportLocationBizType=" + hasReportType + ",isCompensation=" + location
                        .isWifiCompensation());
        if (hasReportType) {
            updateTime();
        } else {
            doUpload(location, userId, automatic);
        }
    }

    /**
     * 在后台线程以当前用户自动上报位置
     *
     * @param location      位置信息
     * @param hasReportType 是否已有上报业务类型
     */
    public static void uploadLocation(final LBSLocation location, final boolean hasReportType) {
        if (location == null) {
            LoggerFactory.getTraceLogger().info(TAG, "uploadLocation, location=null");
            return;
        }

        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                                                                                                 .getMicroApplicationContext()
                                                                                                 .findServiceByInterface(TaskScheduleService.class.getName());
        ThreadPoolExecutor executor = taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                uploadLocationEvent(location, hasReportType, userId(), true);
            }
        });

    }

    /**
     * Kept apart from doUpload's key, so start-up reports and other uploads are throttled
     * independently.
     */
    private static final String KEY_TIME = "lbs_start_up_upload_action_sp_time";

    /**
     * 启动时定位并上报，受自动上报开关和间隔时间限制
     */
    public static void uploadLocationStartUp() {
        try {
            // 判断自动上报开关是否开启
            boolean needAutoUploadLocation = MPLBSReportService.needAutoUploadLocation();
            if (!needAutoUploadLocation) {
                LoggerFactory.getTraceLogger().info(TAG, "checkIn startup disabled");
                return;
            }

            long spTime = LBSUtil.getLongWithSp(KEY_TIME, 0);

            long configTime = LBSSwitchConfig.getConfigStartUpUploadTime();
            if (System.currentTimeMillis() - spTime < configTime) {
                LoggerFactory.getTraceLogger().info(TAG, "uploadLocationStartUp interval time less");
                return;
            }

            LoggerFactory.getTraceLogger().info(TAG, "uploadLocationStartUp start");
            // reportLocation returns before the location arrives. The timestamp is therefore
            // stored even if locating or check-in later fails.
            MPLBSReportService.reportLocation(MPLBSReportService.REPORT_NAME_START_UP);
            LBSUtil.putLongWithSp(KEY_TIME, System.currentTimeMillis());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
