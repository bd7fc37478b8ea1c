// Stand-in for mPaaS Nebula's H5Activity (the maker's H5 container): a FragmentActivity (as Nebula's is) hosting android.webkit.WebView on the
// page's URL, with a small AlipayJSBridge whose calls reach the plugins registered through MPNebula.registerH5Plugin;
// a finished page load goes to them as the event h5PageFinished {url}. It serves the page with the providers the app
// hands the container (H5Utils): resource requests through H5ResProvider, then H5ResourceHandler, the user agent from H5UaProvider, SSL
// errors through H5ReceivedSslErrorHandler, the title bar from H5ViewProvider's title view; the page's start
// parameters are AlipayJSBridge.startupParams.
package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Context;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.provider.H5ResProvider;
import com.alipay.mobile.nebula.resourcehandler.H5ResourceHandler;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.webview.APWebView;
import androidx.fragment.app.FragmentActivity;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class H5Activity extends FragmentActivity implements H5Page {
    static final String BRIDGE_JS = "window.AlipayJSBridge=window.AlipayJSBridge||{cbs:{},n:0,"
            + "call:function(a,p,cb){if(typeof p=='function'){cb=p;p={};}var id=''+(++this.n);this.cbs[id]=cb;"
            + "__h5bridge.call(a,JSON.stringify(p||{}),id);},"
            + "_back:function(id,r){var cb=this.cbs[id];delete this.cbs[id];if(cb)cb(r);}};";
    public static H5Activity top;
    private H5Session h5Session;
    private WebView webView;
    private H5TitleView titleView;
    private final List<Object[]> plugins = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        h5Session = new H5Session(params);
        for (String name : MPNebula.plugins.keySet()) {
            try {
                H5SimplePlugin plugin = (H5SimplePlugin) Class.forName(name).newInstance();
                H5EventFilter filter = new H5EventFilter();
                plugin.onPrepare(filter);
                plugins.add(new Object[]{plugin, filter});
            } catch (ReflectiveOperationException ex) {
                android.util.Log.e("H5Activity", "plugin " + name, ex);
            }
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(this, "__h5bridge");
        WebSettings settings = webView.getSettings();
        H5UaProvider ua = H5Utils.getProvider(H5UaProvider.class.getName());
        if (ua != null) {
            settings.setUserAgentString(ua.getUa(settings.getUserAgentString()));
        }
        JSONObject startupParams = new JSONObject();
        for (String key : params.keySet()) {
            startupParams.put(key, JSON.toJSON(params.get(key)));
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return resource(request.getUrl().toString());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                H5ReceivedSslErrorHandler sslHandler = H5Utils.getProvider(H5ReceivedSslErrorHandler.class.getName());
                if (sslHandler == null) {
                    handler.cancel();
                } else {
                    sslHandler.onReceivedSslError(new APWebView() { }, handler::cancel, error);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(BRIDGE_JS + "AlipayJSBridge.startupParams=" + startupParams.toJSONString()
                        + ";document.dispatchEvent(new Event('AlipayJSBridgeReady'));", null);
                JSONObject param = new JSONObject();
                param.put("url", url);
                dispatch("h5PageFinished", param, null);
            }
        });
        // the title bar the app provides sits above the page
        H5ViewProvider viewProvider = H5Utils.getProvider(H5ViewProvider.class.getName());
        titleView = viewProvider == null ? null : viewProvider.createTitleView(this);
        int titleHeight = titleView instanceof View ? (int) (48 * getResources().getDisplayMetrics().density) : 0;
        FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pageParams.topMargin = titleHeight;
        setContentView(webView, pageParams);
        if (titleHeight > 0) {
            addContentView((View) titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight, Gravity.TOP));
        }
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        top = this;
    }

    @Override
    protected void onDestroy() {
        if (top == this) {
            top = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5ActivityResultManager.getInstance().onGetResult(requestCode, resultCode, data);
    }

    /**
     * A resource the app's H5ResProvider holds (offline-package files, the app's local paths), else what its
     * H5ResourceHandler answers (local image ids), else null (the network).
     */
    WebResourceResponse resource(String url) {
        H5ResProvider provider = H5Utils.getProvider(H5ResProvider.class.getName());
        InputStream in = provider != null && provider.contains(url) ? provider.getResource(url) : null;
        if (in == null) {
            H5ResourceHandler handler = H5Utils.getProvider(H5ResourceHandler.class.getName());
            return handler == null ? null : handler.shouldInterceptRequest(url);
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8", in);
    }

    public H5Session getH5Session() {
        return h5Session;
    }

    /** Called by the page's AlipayJSBridge.call (on a WebView thread). */
    @JavascriptInterface
    public void call(String action, String param, String callbackId) {
        runOnUiThread(() -> dispatch(action, JSON.parseObject(param), callbackId));
    }

    /**
     * Hands a bridge call to the plugins whose filter has its action (intercept, then handle); a call no plugin takes
     * is answered with an error. A null callbackId (a container event) drops the answers.
     */
    public void dispatch(String action, JSONObject param, String callbackId) {
        H5BridgeContext context = new H5BridgeContext() {
            @Override
            public boolean sendBridgeResult(JSONObject result) {
                if (callbackId == null) {
                    return false;
                }
                runJs("AlipayJSBridge._back('" + callbackId + "'," + result.toJSONString() + ")");
                return true;
            }

            @Override
            public Activity getActivity() {
                return H5Activity.this;
            }
        };
        H5Event event = new H5Event(action, param, this);
        for (Object[] p : plugins) {
            H5SimplePlugin plugin = (H5SimplePlugin) p[0];
            if (((H5EventFilter) p[1]).hasAction(action)
                    && (plugin.interceptEvent(event, context) || plugin.handleEvent(event, context))) {
                return;
            }
        }
        JSONObject error = new JSONObject();
        error.put("error", 1);
        error.put("errorMessage", "not implemented: " + action);
        context.sendBridgeResult(error);
    }

    private void runJs(String js) {
        runOnUiThread(() -> webView.evaluateJavascript(js, null));
    }

    @Override
    public H5Context getContext() {
        return () -> this;
    }

    @Override
    public H5Bridge getBridge() {
        return (action, data, callback) -> runJs("(function(){var e=new Event('" + action + "');e.data="
                + (data == null ? "{}" : data.toJSONString()) + ";document.dispatchEvent(e);})()");
    }

    @Override
    public H5TitleView getH5TitleBar() {
        return titleView;
    }

    @Override
    public H5PageData getPageData() {
        return null;
    }
}
