/*
 * Stand-in for mPaaS push's DataHelper (com.alipay.pushsdk.util, the maker's, not served): the
 * body of a registration request, the app and device it comes from.
 */
package com.alipay.pushsdk.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DataHelper {
    private final Context context;

    public DataHelper(Context context) {
        this.context = context;
    }

    /** Null when there is no context or the body can't be built. */
    public JSONObject getRequestObj() {
        if (context == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("appId", context.getPackageName());
            obj.put("osType", "android");
            obj.put("osVersion", Build.VERSION.RELEASE);
            obj.put("model", Build.MODEL);
            obj.put("brand", Build.BRAND);
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }
}
