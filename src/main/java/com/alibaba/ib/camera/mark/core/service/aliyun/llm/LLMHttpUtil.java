/*
 * Sends an OkHttp request synchronously and returns the response body as a string, or null if the
 * call throws an IOException. One static client is built with 10 s connect and 60 s read and write
 * timeouts, then reused, and the response is closed in finally whatever happens.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.llm;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

public class LLMHttpUtil {
    /**
     * Shared by every call; if something assigns it before the first request, that client is used
     * as is and no timeouts are applied here.
     */
    public static OkHttpClient client;

    public static String sendRequest(Request request){
        String result = null;
        Response resp = null;
        try {
            if (client == null){
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
                clientBuilder.readTimeout(60, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
                client = new OkHttpClient(clientBuilder);
            }
            Call call = client.newCall(request);
            resp = ((RealCall) call).execute();
            result = resp.body().string();
        }catch (SocketTimeoutException ste){
            // SocketTimeoutException extends IOException, so this catch must come before the
            // general one to be reached.
            System.err.println("get result timeout");
        }catch (IOException ioe){
            System.err.println("get result error " + ioe.getMessage());
        }finally {
            if (resp != null){
                resp.close();
            }
        }
        return result;
    }
}
