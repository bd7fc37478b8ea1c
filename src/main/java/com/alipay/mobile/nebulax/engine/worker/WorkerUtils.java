/*
 * Static helpers shared by the worker classes: extracting scheme and host to recognize bridge
 * URIs, building a zero-length JSON response, and loading worker resources through the
 * ResourcesLoadPoint extension bound to an engine's node.
 */
package com.alipay.mobile.nebulax.engine.worker;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.ResourcesLoadPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadResponse;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import app.util.text.TextFormatter;

/**
 * 公共工具类
 */
public class WorkerUtils {



    /**
     * scheme-host
     * @param uri
     */
    public static String getSchemeAndHost(Uri uri) {
        if (uri == null) {
            return null;
        }
        return TextFormatter.concatThreeStrings(uri.getScheme(), "://", uri.getHost());
    }


    /**
     * is jsapi intercept   .
     * @param uri
     */
    public static boolean isKylinBridgeUri(Uri uri) {
        // A null uri gives null from getSchemeAndHost, and equalsIgnoreCase(null) returns false.
        return "https://alipay.kylinBridge".equalsIgnoreCase(getSchemeAndHost(uri));
    }


    /**
     * empty json response
     */
    public static WebResourceResponse emptyResponse() {
        try {
            // The body is zero bytes, so the request is answered with no content; UTF-8 is a
            // charset every Java platform must support.
            return new WebResourceResponse("application/json", "UTF-8",
                    new ByteArrayInputStream("".getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            NXLogger.e("build empty webResourceResponse exception",e);
        }
        return null;
    }



    public static WebResourceResponse loadWorkerResource(EngineProxy engineProxy, String originUrl){

        // Empty and blob: URLs are not loaded here and give null.
        if(TextUtils.isEmpty(originUrl)||originUrl.startsWith("blob")){
            NXLogger.d("WorkerUtils", "work load url is empty or start with blob");
            return null;
        }
        TextFormatter.logNxDebugPlus("work load url begin:", originUrl, "WorkerUtils");

        // A source node is required to resolve resources, so a missing proxy also gives null.
        if(engineProxy==null){
            NXLogger.d("WorkerUtils", "engine proxy is null ,exit ");
            return null;
        }

        // Builds a load context for the URL with async fallback allowed, marked as third-party web
        // content and tied to the engine's node.
        ResourcesLoadContext.Builder builder =   ResourcesLoadContext.newBuilder()
                .uri(Uri.parse(originUrl))
                .sourceNode(engineProxy.getNode())
                .originUrl(originUrl)
                .canAsyncFallback(true)
                .webType(ResourcesLoadContext.WEBTYPE_THIRD_PARTY);
        ResourcesLoadResponse resourcesLoadResponse = ExtensionPoint
                .as(ResourcesLoadPoint.class)
                .node(engineProxy.getNode())
                .create()
                .load(builder.build());



        // Only decides the log line: a returned response is reported as loaded from the package,
        // and anything else as online.
        if(resourcesLoadResponse!=null &&resourcesLoadResponse.webResourceResponse!=null) {

            TextFormatter.logNxDebugPlus("work load url form pkg:", originUrl, "WorkerUtils");
        }else{
            TextFormatter.logNxDebugPlus("work load url form online:", originUrl, "WorkerUtils");

        }

        // The response's own webResourceResponse is returned, which can itself be null.
        if(resourcesLoadResponse!=null){
            return  resourcesLoadResponse.webResourceResponse;

        }

        return null;

    }

}
