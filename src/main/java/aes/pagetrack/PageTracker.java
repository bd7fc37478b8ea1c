/*
 * Builds page keys and names for page objects and sends one custom analytics hit per page event.
 * sendPageEvent stamps a timestamp into the caller's map and adds the page's own parameters. It
 * then nests the result twice: first as the encoded msg inside a log map that holds common and SDK
 * parameters, then as the encoded gokey among the hit's parameters. Common parameters are read
 * through AES.currentPage, not from this instance's field. The one instance lives in
 * Holder.INSTANCE, and creating it runs StartupHooks.onTrackerCreated.
 */
package aes.pagetrack;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.aes.AES;
import com.alibaba.aes.AESLifeCycleCallback;
import com.alibaba.aes.log.AESLog;
import com.ut.mini.IUTPageTrack;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import app.startup.StartupHooks;
import app.util.text.TextFormatter;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PageTracker {
    /**
     * 是否启用页面跟踪
     */
    public boolean pageTrackingEnabled;

    /**
     * 是否启用设置浮层
     */
    public boolean settingsFloatEnabled;

    public Application application; // 应用实例

    /**
     * 全局公共参数
     */
    public Map<String, String> commonParams = new HashMap<String, String>();

    public AESLifeCycleCallback lifeCycleCallback = null;

    //Version of this sdk.
    private static final String SDK_VERSION = "0.2.0";

    private PageTracker() {
        StartupHooks.onTrackerCreated();
    }



    /**
     * Joins entries as key=value pairs separated by "&", in the map's iteration order, so a
     * HashMap gives no fixed order. Only values are encoded, never keys; for example {a="x y"}
     * with urlEncode true gives "a=x+y", and an empty map gives "".
     */
    public static String buildQueryString(Map<String, String> params, boolean urlEncode) {
        StringBuilder queryString = new StringBuilder();
        for (Map.Entry<String , String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (queryString.length() != 0) {
                queryString.append("&");
            }
            if (urlEncode) {
                value = urlEncode(value);
            }
            TextFormatter.appendThreeStringsOnly(queryString, key, "=", value);
        }
        return queryString.toString();
    }

    public static String urlEncode(String value) {
        // Null or empty values become an empty string instead of being passed to URLEncoder.
        return TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value);
    }

    /**
     * @param pageObject The object, which you wanna track. Maybe it is an Activity or Fragment.
     * @return The key string
     */
    public static String buildPageKey(Object pageObject) {
        // Appending hashCode keeps two live instances of the same page class apart; for example,
        // name "MainActivity" and hash 12345 give "MainActivity12345". A null pageObject throws
        // inside getPageName.
        return getPageName(pageObject) + pageObject.hashCode();
    }

    /**
     * A String is taken as the name itself. An IUTPageTrack page supplies its name through b(),
     * and a null or empty result falls back to the class's simple name.
     */
    public static String getPageName(Object pageObject) {
        if (pageObject instanceof String) return (String) pageObject; // 已有页面名称

        String pageName = null;
        if (pageObject instanceof IUTPageTrack) {
            IUTPageTrack pageTrack = (IUTPageTrack) pageObject; // 页面接口
            pageName = pageTrack.b();
        }
        return TextUtils.isEmpty(pageName) ? pageObject.getClass().getSimpleName() : pageName;
    }

    /**
     * Takes the name from a() of the live new page when that page is an IUTPageTrack and a()
     * returns a non-empty value. Otherwise it uses the old page's name, or "" when there is no old
     * page. newPage must not be null.
     */
    public final String getPageNameOrDefault(PageInfo newPage, PageInfo oldPage) {
        // 优先读取 newPage的名字
        if (newPage.pageRef != null && newPage.pageRef.get() != null) {
            if (newPage.pageRef.get() instanceof IUTPageTrack) {
                IUTPageTrack pageTrack = (IUTPageTrack) newPage.pageRef.get(); // 页面接口
                String name = pageTrack.a();
                if (!TextUtils.isEmpty(name) ) return name;
            }
        }

        return oldPage != null ? oldPage.pageName : ""; // 最后尝试使用来自前一个页面的名称
    }

    private static final int APP_ID = 2201;

    public void sendPageEvent(PageInfo pageInfo, Map<String, String> msgValuesMap) {

        // Only pageInfo is checked, so a null msgValuesMap throws on the put below. The caller's
        // map is changed in place and keeps ts and the page parameters afterwards.
        if (pageInfo == null) {
            AESLog.error(INTERNAL, "pageObject or params is null!");
            return;
        }

        //
        // 先把 必需参数设置
        //
        msgValuesMap.put("ts", String.valueOf(System.currentTimeMillis()));

        //
        // 再把 特有参数
        //
        if (pageInfo.pageRef != null && pageInfo.pageRef.get() != null) {
            if (pageInfo.pageRef.get() instanceof IUTPageTrack) {

                IUTPageTrack pageTrack = (IUTPageTrack) pageInfo.pageRef.get(); // 页面接口
                // 页面参数
                Map<String, String> pageParams;
                try {
                    // Page parameters are added after ts, so a page "ts" key overwrites it. An
                    // exception from c() is printed and skipped, and the event is still sent
                    // without page parameters.
                    pageParams = pageTrack.c();
                    if (pageParams != null) msgValuesMap.putAll(pageParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Built after the page parameters are added, so they are sent too. Values are encoded here,
        // then again when logMap is serialized, then once more for gokey. A space becomes "+", then
        // "%2B", then "%252B".
        String msgStr = buildQueryString(msgValuesMap, true);

        /**
         * 标识此SDK版本
         */
        Map<String, String> aesParams = new HashMap<String, String>(); // aesParams
        // Common parameters go in first, so the fixed sdk_version, is_top and visible values
        // replace any common entries that have the same keys.
        aesParams.putAll(AES.currentPage.commonParams);
        aesParams.put("sdk_version", urlEncode(SDK_VERSION));
        aesParams.put("is_top", "true");
        aesParams.put("visible", "true");

        /**
         * 这个 map 只是为了构造 log数据
         * 1. 首先，将基本参数统一放进去 ,然后 将生成的 字符串作为 msg参数 传输
         */
        Map<String, String> logMap = new HashMap<>(aesParams); // 准备序列化成查询参数

        logMap.put("msg" , msgStr);
        // For entries made by PageInfoRegistry, pageId is the page key, so pv_id carries name plus
        // hashCode.
        logMap.put("pv_id", urlEncode(pageInfo.pageId));


        //
        // 2.然后，将上面的数据 作为 gokey参数 进行传输
        //
        Map<String , String> messageParam = new HashMap<>();
        messageParam.put("gmkey", "EXP");
        messageParam.put("gokey", urlEncode(buildQueryString(logMap, true)));

        String pageName = pageInfo.pageName;

        //
        // 发送埋点
        //
        String eventId = "/aes.1." + 1; // "/aes.1.1"

        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName,
                APP_ID, eventId, null,
                null, messageParam);

        UTAnalytics.c_3.a().b(builder.a());

    } // send page event

    private static final String INTERNAL = "AESInternal";


    public static class Holder {
        public static final PageTracker INSTANCE = new PageTracker();
    }

} // end class
