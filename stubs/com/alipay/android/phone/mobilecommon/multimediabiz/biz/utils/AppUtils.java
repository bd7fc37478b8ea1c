// Stand-in for mPaaS multimedia's AppUtils (the maker's): the running application's content
// resolver.
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.content.ContentResolver;
import android.content.Context;

public final class AppUtils {
    private AppUtils() {
    }

    public static ContentResolver getContentResolver() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return context.getContentResolver();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
