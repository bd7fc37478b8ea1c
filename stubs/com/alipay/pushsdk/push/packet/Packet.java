/*
 * Stand-in for mPaaS push's Packet (com.alipay.pushsdk.push.packet, the maker's, not served): one
 * message on the push connection, a message id and type with a text body.
 */
package com.alipay.pushsdk.push.packet;

import java.nio.charset.StandardCharsets;

public class Packet {
    private int msgId;
    private int msgType;
    private String data = "";

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data == null ? "" : data;
    }

    /** The body's length in UTF-8 bytes. */
    public int getDataLength() {
        return data.getBytes(StandardCharsets.UTF_8).length;
    }
}
