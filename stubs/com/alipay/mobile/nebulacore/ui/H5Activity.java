// Stand-in for mPaaS Nebula's H5Activity (the maker's H5 container): a FragmentActivity (as Nebula's is) hosting android.webkit.WebView on the
// page's URL, with a small AlipayJSBridge whose calls reach the plugins registered through MPNebula.registerH5Plugin;
// a finished page load goes to them as the event h5PageFinished {url}.
package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
import com.alipay.mobile.nebula.view.H5TitleView;
import androidx.fragment.app.FragmentActivity;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.ArrayList;
import java.util.List;

public class H5Activity extends FragmentActivity implements H5Page {
    static final String BRIDGE_JS = "window.AlipayJSBridge=window.AlipayJSBridge||{cbs:{},n:0,"
            + "call:function(a,p,cb){if(typeof p=='function'){cb=p;p={};}var id=''+(++this.n);this.cbs[id]=cb;"
            + "__h5bridge.call(a,JSON.stringify(p||{}),id);},"
            + "_back:function(id,r){var cb=this.cbs[id];delete this.cbs[id];if(cb)cb(r);}};"
            + "document.dispatchEvent(new Event('AlipayJSBridgeReady'));";
    public static H5Activity top;
    private H5Session h5Session;
    private WebView webView;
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
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(BRIDGE_JS, null);
                JSONObject param = new JSONObject();
                param.put("url", url);
                dispatch("h5PageFinished", param, null);
            }
        });
        setContentView(webView);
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
        return null;
    }

    @Override
    public H5PageData getPageData() {
        return null;
    }
}
