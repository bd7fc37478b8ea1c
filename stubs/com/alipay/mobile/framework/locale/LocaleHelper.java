// Stands in for mPaaS's LocaleHelper (the maker's framework): the app keeps no saved locale of its
// own, so the system locale stays.
package com.alipay.mobile.framework.locale;

import android.app.Application;

public class LocaleHelper {
    private static final LocaleHelper instance = new LocaleHelper();

    public static LocaleHelper getInstance() {
        return instance;
    }

    public void initSavedLocale(Application application) { }
}
