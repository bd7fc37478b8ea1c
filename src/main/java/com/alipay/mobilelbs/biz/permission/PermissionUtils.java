/*
 * Asks the user for location permission through the framework's PermissionGuideService and
 * registers a delegator that reports location permission status to the permission-guide SDK.
 * tryRequestPermission wraps requestPermission, which picks the permission type and hands it to
 * startAuthGuide. startAuthGuide looks up the service and the top activity, then starts the guide
 * and only logs the outcome. doPermission first checks by reflection that the SDK's delegator
 * interface can be loaded, then registers an anonymous delegator. That delegator answers status
 * checks from LBSCommonUtil and rewrites requested types according to the GPS switch.
 */
package com.alipay.mobilelbs.biz.permission;

import android.app.Activity;

import com.alipay.android.phone.mobilesdk.permission.guide.PermissionGuideCallback;
import com.alipay.android.phone.mobilesdk.permission.guide.PermissionGuideResult;
import com.alipay.android.phone.mobilesdk.permission.guide.PermissionGuideService;
import com.alipay.android.phone.mobilesdk.permission.guide.PermissionStatus;
import com.alipay.android.phone.mobilesdk.permission.guide.PermissionType;
import com.alipay.android.phone.mobilesdk.permission.sdk.IPermissionGuideDelegator;
import com.alipay.android.phone.mobilesdk.permission.sdk.PGDelegatorResult;
import com.alipay.android.phone.mobilesdk.permission.sdk.PermissionGuideSdk;
import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * The log tag is the simple name of LBSLocationManagerService, and the anonymous classes below
     * reach it as PermissionUtils.TAG.
     */
    private static final String TAG = LBSLocationManagerService.class.getSimpleName();

    /**
     * Every Throwable from requestPermission is discarded here, Errors included, so a failure
     * leaves no trace for the caller.
     */
    public static void tryRequestPermission(boolean isLocationForH5, String callerName) {
        try {
            requestPermission(isLocationForH5, callerName);
        } catch (Throwable th) {
        }
    }

    /**
     * An H5 caller asks for LBS and any other caller asks for LBSSERVICE. Both requests pass false
     * for isLibSettingEnabled.
     */
    public static void requestPermission(boolean isLocationForH5, String callerName) {
        if (isLocationForH5) {
            startAuthGuide(callerName, new PermissionType[]{PermissionType.LBS}, false);
        } else {
            startAuthGuide(callerName, new PermissionType[]{PermissionType.LBSSERVICE}, false);
        }
    }

    public static void startAuthGuide(final String callerName, PermissionType[] permissionTypes, boolean isLibSettingEnabled) {
        PermissionGuideService guideService = (PermissionGuideService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PermissionGuideService.class.getName());
        // Without the guide service, the call only logs and returns, and no dialog is shown.
        if (guideService == null) {
            LoggerFactory.getTraceLogger().info(TAG, "startAuthGuide, guideService==null");
            return;
        }
        WeakReference<Activity> activityRt = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
        // The top-activity reference may be absent or already cleared. In either case the guide is
        // skipped without a log line.
        Activity topActivity = activityRt != null ? activityRt.get() : null;
        if (topActivity != null) {
            LoggerFactory.getTraceLogger().info(TAG, "guideService, startGuide");
            guideService.startPermissionGuide(topActivity, callerName, permissionTypes, new PermissionGuideCallback() {
                public void onPermissionGuideResult(PermissionType[] permissionTypes2, PermissionGuideResult[] results) {
                    // The callback changes no state; it only logs the first result, or notes that
                    // none came back.
                    if (results != null) {
                        LoggerFactory.getTraceLogger().info(PermissionUtils.TAG, "permissionGuideResults=" + results[0]);
                    } else {
                        LoggerFactory.getTraceLogger().info(PermissionUtils.TAG, "permissionGuideResults is null");
                    }
                }
            }, isLibSettingEnabled);
        }
    }

    public static void doPermission() {
        try {
            // Loading the interface by name first lets the method return quietly when the SDK is
            // absent. It does this before PermissionGuideSdk or the delegator interface is
            // touched, since touching either would otherwise fail at link time.
            Class.forName("com.alipay.android.phone.mobilesdk.permission.sdk.IPermissionGuideDelegator");
        } catch (ClassNotFoundException e) {
            // permission guide SDK is not available
            return;
        }
        PermissionGuideSdk.registerDelegator(new IPermissionGuideDelegator() {
            // Lists the two location types this delegator handles, LBSSERVICE first.
            // getCarePermissionTypeList hands out this same mutable list.
            private List<PermissionType> mPermissionTypeList = new ArrayList();

            {
                this.mPermissionTypeList.add(PermissionType.LBSSERVICE);
                this.mPermissionTypeList.add(PermissionType.LBS);
            }

            @Override
            public PermissionStatus checkPermissionStatus(PermissionType permissionType) {
                // The answer ignores permissionType, so LBS and LBSSERVICE always report the same
                // status.
                boolean hasPermission = LBSCommonUtil.hasLocationPermission();
                if (hasPermission) {
                    return PermissionStatus.GRANTED;
                }
                return PermissionStatus.DENIED;
            }

            @Override
            public PGDelegatorResult overridePermissionGuideBehavior(String scene, PermissionType[] permissionTypes, boolean isLibSettingEnabled) {
                PermissionGuideService permissionGuideService = (PermissionGuideService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PermissionGuideService.class.getName());
                // Returning null when the guide service is missing means no override result is
                // produced.
                if (permissionGuideService == null) {
                    return null;
                }
                boolean gpsSwitchOpen = LBSCommonUtil.isGpsSwitchOPen();
                LoggerFactory.getTraceLogger().info(PermissionUtils.TAG, "gpsSwitchOpen=" + gpsSwitchOpen);
                // The requested types are replaced by a single type chosen from the GPS switch,
                // while scene and isLibSettingEnabled pass through unchanged. For example, a
                // request for [LBS] with GPS off becomes [LBSSERVICE], and any request with GPS on
                // becomes [LBS].
                return new PGDelegatorResult(scene, new PermissionType[]{gpsSwitchOpen ? PermissionType.LBS : PermissionType.LBSSERVICE}, isLibSettingEnabled);
            }

            @Override
            public String getName() {
                // The SDK identifies this delegator by the fixed name returned here.
                return "mobile-lbs";
            }

            @Override
            public List<PermissionType> getCarePermissionTypeList() {
                return this.mPermissionTypeList;
            }
        });
    }
}
