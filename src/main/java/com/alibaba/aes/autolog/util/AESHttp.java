/*
 * Posts a JSON query body over HTTPS to a fixed analytics endpoint, sends the WebView cookie for
 * that host, and returns the response body as a string. Redirects are not followed, so a non-200
 * reply is checked for a login Location and turned into an IOException with the message "no
 * login"; other failures give null. The first set-cookie value of the reply is written back into
 * the shared CookieManager for the same host.
 */
package com.alibaba.aes.autolog.util;

import android.util.Log;
import android.webkit.CookieManager;

import app.util.text.TextFormatter;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class AESHttp {


  /**
   * Holder idiom: INSTANCE is created when the holder class is first accessed.
   */
  public static class InstanceHolder {
    public static final AESHttp INSTANCE = new AESHttp();
  }

  /**
   * Posts the query text as JSON and returns the response body. A redirect to the login page
   * throws an IOException ("no login"). Otherwise it returns null on a non-200 status or when any
   * step throws; those exceptions are printed, not rethrown.
   */
  public final String postSchemaQuery(String sql) throws IOException {
    HttpsURLConnection connection;
    BufferedWriter out = null;
    ByteArrayOutputStream bytestream = null;
    InputStream in = null;
    String inString = null;
    String evenuri = TextFormatter.concatTwoStrings("https://analytics.example", "/api/open/schemaQuery/query");

    connection = (HttpsURLConnection)(new URL(evenuri)).openConnection();
    connection.setRequestMethod("POST");
    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
    connection.setRequestProperty("origin", "https://analytics.example");
    connection.setRequestProperty("referer", "https://analytics.example");
    connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie("https://analytics.example"));
    connection.setUseCaches(false);
    connection.setDoOutput(true);
    connection.setDoInput(true);
    // With redirects off, a 3xx reply keeps its Location header available for the login check
    // below.
    connection.setInstanceFollowRedirects(false);


    String key;
    try {
      out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
      out.write(sql);
      out.flush();

      // Reading the header fields makes the connection send the written body and wait for the
      // response, so this loop must come after the write. The status line arrives with a null key,
      // which matches neither check.
      for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
        key = entry.getKey();
        List<String> val1 = entry.getValue();
        String val = val1.get(0);
        // Cookie values are session secrets and are kept out of the log
        Log.d("AESHttp", key + ":" + ("set-cookie".equalsIgnoreCase(key) ? "***" : val));
        // Only an exact lowercase key matches here; its first value is stored and the loop stops,
        // so headers after it are not logged.
        if ("set-cookie".equals(entry.getKey())) {
          List<String> valueList = entry.getValue();

          if (valueList.size() > 0) {
            CookieManager.getInstance().setCookie("https://analytics.example", valueList.get(0));
            break;
          }
        }
      }

      int responseCode = connection.getResponseCode();
      // Any status other than 200 takes this branch, including other 2xx codes.
      if (!(responseCode == 200)) {
        String location = connection.getHeaderField("Location");
        // Relative and absolute login redirects both count; for example, a Location of
        // "/login?next=x" throws.
        if (location.startsWith("/login?") || location.startsWith("https://analytics.example/login?")) {
          throw new IOException("no login");
        }

        return null;
      }

      in = connection.getInputStream();
      bytestream = new ByteArrayOutputStream();

      int ch;
      byte[] buffer = new byte[1024];

      // Copies the body in 1 KB chunks until read returns -1 at the end of the stream.
      while ((ch = in.read(buffer)) != -1) {
        bytestream.write(buffer, 0, ch);
      }


      byte[] data = bytestream.toByteArray();
      // Decoded with the platform default charset, which is UTF-8 on Android.
      inString = new String(data);

    } catch (Exception e) {
      // Only the login exception escapes; the finally block still closes the streams as it
      // propagates.
      if (e instanceof IOException && "no login".equals(e.getMessage())) {
        throw (IOException) e;
      }
      e.printStackTrace();
    } finally {
      try {
        if (bytestream != null) {
          bytestream.close();
        }

        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (Exception closeException) {
        closeException.printStackTrace();
      }
    }
    // Stays null when no body was read.
    return inString;
  }

}
