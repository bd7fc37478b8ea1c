/*
 * Runs a login flow in a JavaScript-enabled WebView. Once a fixed completion page finishes
 * loading, it switches on page tracking and the settings float on the shared PageTracker and
 * closes itself. Links using one custom scheme are handed to the system as VIEW intents instead of
 * being loaded.
 */
package com.alibaba.aes.autolog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.aes.AES;

import aes.pagetrack.PageTracker;

import java.util.Objects;

public class AemAutoLogEnableActivity extends Activity {
    public static final int flag = 0;
    public final WebViewClient webViewClient = new WebViewClient() {

        @Override // android.webkit.WebViewClient
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override // android.webkit.WebViewClient
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Tracking is enabled only on an exact URL match. The flags stay on in the static
            // PageTracker after this Activity finishes, so AppStateManager adds float views and
            // observers on later resumes.
            if (new StringBuilder().append("https://tracking.example").append("/mobile/adata_native_login").toString().equals(url)) {
                PageTracker pageTracker = AES.currentPage;
                pageTracker.pageTrackingEnabled = true;
                pageTracker.settingsFloatEnabled = true;
                AemAutoLogEnableActivity.this.finish();
            }
        }

        @Override // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                Uri uri = Uri.parse(url);
                AemAutoLogEnableActivity aemAutoLogEnableActivity = AemAutoLogEnableActivity.this;
                int i = AemAutoLogEnableActivity.flag;
                Objects.requireNonNull(aemAutoLogEnableActivity);
                if ("alilang".equals(uri.getScheme())) {
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    webView.getContext().startActivity(intent);
                    return true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                Toast.makeText(webView.getContext(), "\u8bf7\u5b89\u88c5\u963f\u91cc\u90ce", 0).show();
            }
            // The default returns false, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    };

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(this.webViewClient);
        // Loading starts only after the client is set, so the first navigation already passes
        // through these callbacks.
        webView.loadUrl("https://sso.example/ssoLogin.htm?APP_NAME=aes&BACK_URL=https%3A%2F%2Ftracking.example%2FsendBucSSOToken.do%3Fredirect%3D%252Fmobile%252Fadata_native_login");
    }
}
