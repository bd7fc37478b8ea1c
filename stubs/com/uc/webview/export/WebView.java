/*
 * Stand-in for the UC WebView (com.uc.webview.export.WebView, the maker's, a native browser
 * core): the platform android.webkit.WebView under the UC name.
 */
package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
