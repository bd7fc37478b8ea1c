// Stands in for mPaaS push's MPPushMsg: a push message, made from the JSON text the channel
// delivers (keys id, title, content, url, params).
package com.alipay.pushsdk.data;

import org.json.JSONObject;

public class MPPushMsg {
    private final String pushChannel;
    private final JSONObject json;

    private MPPushMsg(String pushChannel, JSONObject json) {
        this.pushChannel = pushChannel;
        this.json = json;
    }

    public static MPPushMsg create(String pushChannel, String message) {
        try {
            return new MPPushMsg(pushChannel, new JSONObject(message));
        } catch (Exception e) {
            return new MPPushMsg(pushChannel, new JSONObject());
        }
    }

    public String getId() { return json.optString("id"); }
    public String getTitle() { return json.optString("title"); }
    public String getContent() { return json.optString("content"); }
    public String getUrl() { return json.optString("url"); }
    public String getParams() { return json.optString("params"); }

    @Override
    public String toString() { return pushChannel + ":" + json; }
}
