// Stands in for mPaaS push's MPPushMsg: a push message, made from the JSON text the channel
// delivers (keys id, title, content, url, params, iconUrl, imageUrl, pushStyle, and extensions: an
// object, or its JSON text, whose revoke/revokeMsgId mark a message that withdraws an earlier one).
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
    public String getIconUrl() { return json.optString("iconUrl"); }
    public String getImageUrl() { return json.optString("imageUrl"); }
    /** 0 plain, 1 the app's expanded layout, 2 that layout with picture and icon. */
    public int getPushStyle() { return json.optInt("pushStyle", 0); }

    /** The extensions as JSON text; "{}" when there are none. */
    public String getExtensions() { return getExtensionsObj().json.toString(); }

    public Extensions getExtensionsObj() {
        JSONObject ext = json.optJSONObject("extensions");
        if (ext == null) {
            try {
                ext = new JSONObject(json.optString("extensions", "{}"));
            } catch (Exception e) {
                ext = new JSONObject();
            }
        }
        return new Extensions(ext);
    }

    public static class Extensions {
        private final JSONObject json;

        Extensions(JSONObject json) {
            this.json = json;
        }

        public boolean isRevoke() { return json.optBoolean("revoke", false); }
        public String getRevokeMsgId() { return json.optString("revokeMsgId"); }
    }

    @Override
    public String toString() { return pushChannel + ":" + json; }
}
