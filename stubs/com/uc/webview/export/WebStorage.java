/* Stand-in for the UC WebView's web storage (the maker's): clears the platform WebStorage. */
package com.uc.webview.export;

public class WebStorage {
    private static final WebStorage INSTANCE = new WebStorage();

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
