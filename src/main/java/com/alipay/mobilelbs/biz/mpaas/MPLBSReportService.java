package com.alipay.mobilelbs.biz.mpaas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.lbs.MLBSApi;
import com.alipay.mobilegeocoding.common.service.facade.vo.WifiInfoPB;
import com.alipay.mobilegeocoding.rpc.checkin.UserCheckInService;
import com.alipay.mobilegeocoding.rpc.checkin.req.EntryStringString;
import com.alipay.mobilegeocoding.rpc.checkin.req.MapStringString;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a UserCheckInRequestPB from a location, nearby Wi-Fi and device extras, and sends it
 * through UserCheckInService. Automatic reports are gated by the manifest meta-data switch, which
 * defaults to off.
 */
public class MPLBSReportService {
    private static final String MANIFEST_META_KEY_AUTO_UPLOAD = "com.mpaas.lbs.autoCheckIn";
    public static final String REPORT_NAME_START_UP = "report_name_start_up";
    private static final String TAG;
    private static final String NO_CONNECTED_WIFI = "no_connected_wifi";

    /**
     * 获取工程配置的appId
     */
    private static String appId() {
        return MpaasPropertiesUtil.getAppID(LauncherApplicationAgent.getInstance().getApplicationContext());
    }

    /**
     * 自动上报默认配置为false，具体见
     * {@link MPLBSReportService#MANIFEST_META_KEY_AUTO_UPLOAD}
     */
    private static final boolean Manifest_meta_key_auto_upload_default_value = false;

    /**
     * Index 0 always holds the connected network, or a NO_CONNECTED_WIFI placeholder when there is
     * none. extraInfos relies on that position. Any Throwable ends collection and returns what was
     * gathered so far. If the failure comes before the first add, the list is empty.
     */
    @SuppressLint("MissingPermission")
    private static List<WifiInfoPB> buildWifiInfo() {
        String method = "buildWifiInfo";
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();

        final TraceLogger traceLogger = LoggerFactory.getTraceLogger();
        traceLogger.info(TAG, method + " start");

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiInfoPB> ret = new ArrayList<>();
        try {

            WifiInfoPB wifiInfo = new WifiInfoPB();
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                wifiInfo.bssid = connectionInfo.getBSSID();
                wifiInfo.ssid = connectionInfo.getSSID();
                wifiInfo.rssi = connectionInfo.getRssi();
                LoggerFactory.getTraceLogger().info(TAG, method + " getConnectionInfo");
            } else {
                // This marker is what extraInfos looks for at index 0 to drop the placeholder
                // again.
                wifiInfo.ssid = NO_CONNECTED_WIFI;
                wifiInfo.bssid = NO_CONNECTED_WIFI;
            }
            ret.add(wifiInfo);

            // Scan results are appended after index 0, so the connected network may appear twice.
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    WifiInfoPB wifiInfo1 = new WifiInfoPB();
                    wifiInfo1.bssid = scanResult.BSSID;
                    wifiInfo1.ssid = scanResult.SSID;
                    wifiInfo1.rssi = scanResult.level;
                    ret.add(wifiInfo1);
                    LoggerFactory.getTraceLogger().info(TAG, method + " getScanResults wifiInfo.ssid = " + wifiInfo1.ssid);
                }
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().info(TAG, method + " error = " + t);
        }
        LoggerFactory.getTraceLogger().info(TAG, method + " end ret.size = " + ret.size());
        return ret;
    }

    private static Long checkInTime() {
        return System.currentTimeMillis();
    }

    /**
     * 透传给MobileGeoCoding的信息
     */
    private static MapStringString extraInfos(LBSLocation location, List<WifiInfoPB> wifiInfos) {
        Map<String, String> map = new HashMap<>();
        map.put("utdid", LoggerFactory.getLogContext().getDeviceId());
        map.put("productVersion", LoggerFactory.getLogContext().getProductVersion());
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("os", "android");
        map.put("queryLbs", location.isWifiCompensation() ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
        // Empty only when buildWifiInfo failed before adding its first entry.
        if (wifiInfos.isEmpty()) {
            map.put("wifiConn", Boolean.FALSE.toString());
        } else {
            WifiInfoPB connectedWifiInfo = wifiInfos.get(0);
            if (NO_CONNECTED_WIFI.equals(connectedWifiInfo.bssid)) {
                wifiInfos.remove(connectedWifiInfo);
                map.put("wifiConn", Boolean.FALSE.toString());
            } else {
                map.put("wifiConn", Boolean.TRUE.toString());
            }
        }
        map.put("imei", DeviceInfo.getInstance().getImei());
        map.put("imsi", DeviceInfo.getInstance().getImsi());

        return stringMapToMapStringString(map);
    }


    /**
     * 判断自动上报开关
     * {@link MPLBSReportService#MANIFEST_META_KEY_AUTO_UPLOAD}
     * {@link MPLBSReportService#Manifest_meta_key_auto_upload_default_value}
     *
     * @return true 自动上报<br>
     * false 不自动上报（默认）
     */
    public static boolean needAutoUploadLocation() {
        boolean ret = Manifest_meta_key_auto_upload_default_value;
        Context context = MLBSApi.API.api().getEnvApi().context();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                                             .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = appInfo.metaData;

            // metaData is null when the manifest declares none. The resulting exception is caught
            // below.
            ret = metaData.getBoolean(MANIFEST_META_KEY_AUTO_UPLOAD, Manifest_meta_key_auto_upload_default_value);
        } catch (Throwable e) {
            MLBSApi.API.api().getLogApi().e(TAG, e);
        }
        return ret;
    }


    /**
     * 构造签到请求（含wifi信息）并上报位置
     *
     * @param lbsLocation  位置信息
     * @param userId       用户ID
     * @param mark         上报名称
     * @param isAutoUpload 是否为自动上报，自动上报时需检查开关
     * @return 是否成功上报
     */
    public static boolean report(LBSLocation lbsLocation, String userId, String mark, boolean isAutoUpload) {
        if (isAutoUpload) {
            // 判断自动上报开关
            if (!needAutoUploadLocation()) {
                LoggerFactory.getTraceLogger().info(TAG, "auto checkIn disabled");
                return false;
            }
        }
        // The service lookup is outside the try, so a failure here propagates to the caller
        // instead of returning false.
        UserCheckInService service =
                ((RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName())).getRpcProxy(
                        UserCheckInService.class);
        UserCheckInRequestPB request = new UserCheckInRequestPB();
        request.poiId = mark;
        request.latitude = lbsLocation.getLatitude();
        request.longitude = lbsLocation.getLongitude();
        // ip() always returns null, so address is never set.
        request.address = ip();
        request.shopId = appId();
        request.userId = userId;
        request.timestamp = checkInTime();
        request.wifiInfos = buildWifiInfo();
        // Must follow the wifiInfos assignment, because extraInfos removes the placeholder from
        // that same list.
        request.extras = extraInfos(lbsLocation, request.wifiInfos);
        LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn request pb" + request.toString());
        UserCheckInResponsePB result = null;
        try {
            // Only Exception is caught. An RPC failure returns false without further handling.
            result = service.checkIn(request);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().info(TAG, "checkIn failed" + e.getMessage());
            return false;
        }
        boolean resultFlag = false;
        if (result != null){
            resultFlag = true;
        }
        if (result == null){
            LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,false");
        } else {
            LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,true");
        }
        return resultFlag;
    }

    /**
     * 定位当前位置，并签到
     *
     * @param userId  用户ID
     * @param pointId 上报名称
     */
    public static void reportLocation(String userId, String pointId) {
        try {
            wait4Location(userId, pointId);
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * 定位当前位置，并以当前用户签到
     */
    public static void reportLocation(String pointId) {
        try {
            wait4Location(userId(), pointId);
        } catch (Throwable t) {
            // ignore
        }
    }

    private static String ip() {
        return null;
    }

    /**
     * userId
     *
     * @return userId
     */
    private static String userId() {
        return LoggerFactory.getLogContext().getUserId();
    }

    /**
     * 将字符串Map转成MapStringString
     *
     * @param map map
     * @return MapStringString
     */
    private static MapStringString stringMapToMapStringString(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        MapStringString struct = new MapStringString();

        struct.entries = new ArrayList<>();

        for (String key : map.keySet()) {
            if (map.get(key) == null) {
                continue;
            }
            EntryStringString entry = new EntryStringString();
            entry.key = key;
            entry.value = map.get(key);
            struct.entries.add(entry);
        }

        return struct;
    }

    private static long timeOut() {
        return LBSSwitchConfig.getConfigUploadLocationTimeOut();
    }

    /**
     * 定位当前位置，成功后自动签到
     */
    public static void wait4Location(final String userId, final String appkey) {
        LBSLocationManagerService locationManager = (LBSLocationManagerService) LauncherApplicationAgent.getInstance()
                                                                                                        .getMicroApplicationContext()
                                                                                                        .findServiceByInterface(LBSLocationManagerService.class.getName());
        LBSLocationRequest locationRequest = new LBSLocationRequest();
        long timeOut = timeOut();
        // The same configured value serves as the maximum age of a cached fix and as the request
        // timeout.
        locationRequest.setCacheTimeInterval(timeOut);
        locationRequest.setTimeOut(timeOut);
        locationRequest.setBizType("reportDeviceLocation");
        //不需要查询地址信息
        locationRequest.setNeedAddress(false);
        locationManager.locationWithRequest(locationRequest, new OnLBSLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation lBSLocation) {
                LoggerFactory.getTraceLogger().info(TAG, "location success");
                MPLBSReportService.report(lBSLocation, userId, appkey, true);
            }

            @Override
            public void onLocationFailed(int i) {
                // A failed fix sends nothing and is not retried.
                LoggerFactory.getTraceLogger()
                        .info(TAG, String.format("location fail:%s, will not reportDeviceLocation", i));
            }
        });
    }

    static {
        TAG = MPLBSReportService.class.getName();
    }
}
