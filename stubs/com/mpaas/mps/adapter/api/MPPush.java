// Stands in for mPaaS push (MPPush): no push channel is opened; bind and unbind are recorded in the
// "mppush" preferences (user id -> token). A bind without a token is refused, as there is no
// device to bind.
package com.mpaas.mps.adapter.api;

import android.content.Context;
import alipay.yunpushcore.rpc.ResultPbPB;

public class MPPush {
    public static void setup(Context context) {}

    public static void init(Context context) {}

    public static ResultPbPB bind(Context context, String userId, String token) {
        if (token == null || token.isEmpty()) return new ResultPbPB(false, "3001", "no push token");
        context.getSharedPreferences("mppush", Context.MODE_PRIVATE).edit().putString(userId, token).apply();
        return new ResultPbPB(true, "100", "");
    }

    public static ResultPbPB unbind(Context context, String userId, String token) {
        context.getSharedPreferences("mppush", Context.MODE_PRIVATE).edit().remove(userId).apply();
        return new ResultPbPB(true, "100", "");
    }
}
