/*
 * Stand-in for the UC WebView setup's minified class com.uc.webview.export.internal.setup.av (the
 * maker's; called under this name): there is no UC core here, so it names none.
 */
package com.uc.webview.export.internal.setup;

public class av {
    public static String a() {
        return null;
    }
}
