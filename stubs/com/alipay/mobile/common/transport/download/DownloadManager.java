/*
 * Stand-in for mPaaS transport's DownloadManager (com.alipay.mobile.common.transport.download, the
 * maker's network SDK, not served): each added download runs on its own thread over
 * java.net.URL, writing the body to the request's path (parent folders made); the request's
 * callback hears onPostExecute, or onFailed with the HTTP status (or -1) and the reason.
 */
package com.alipay.mobile.common.transport.download;

import android.content.Context;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallbackAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadManager {
    private final Context context;

    public DownloadManager(Context context) {
        this.context = context;
    }

    public void addDownload(final DownloadRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        }, "mpaas-download").start();
    }

    private void download(DownloadRequest request) {
        TransportCallbackAdapter callback = request.getCallback();
        int code = -1;
        try {
            URLConnection connection = new URL(request.getUrl()).openConnection();
            if (connection instanceof HttpURLConnection) {
                code = ((HttpURLConnection) connection).getResponseCode();
                if (code / 100 != 2) {
                    if (callback != null) {
                        callback.onFailed(request, code, "HTTP " + code);
                    }
                    return;
                }
            } else {
                code = 200;
            }
            File file = new File(request.getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (callback != null) {
                callback.onPostExecute(request, new Response(code));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed(request, code, String.valueOf(e.getMessage()));
            }
        }
    }
}
