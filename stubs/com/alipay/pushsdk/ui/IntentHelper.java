/*
 * Stand-in for mPaaS push's IntentHelper (com.alipay.pushsdk.ui, the maker's, not served): the
 * broadcasts a push notification sends when it is tapped or dismissed, addressed to this app and
 * carrying the message id and text.
 */
package com.alipay.pushsdk.ui;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.MPPushMsg;

public class IntentHelper {
    public static final String ACTION_USER_CLICK = "com.alipay.pushsdk.action.USER_CLICK";
    public static final String ACTION_USER_IGNORE = "com.alipay.pushsdk.action.USER_IGNORE";

    public static Intent createUserClickIntent(Context context, MPPushMsg msg) {
        return create(context, ACTION_USER_CLICK, msg);
    }

    public static Intent createUserIgnoreIntent(Context context, MPPushMsg msg) {
        return create(context, ACTION_USER_IGNORE, msg);
    }

    private static Intent create(Context context, String action, MPPushMsg msg) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("msgId", msg.getId());
        intent.putExtra("message", msg.toString());
        return intent;
    }
}
