/*
 * Stand-in for the connection of mPaaS push's PushManager (com.alipay.pushsdk.push, the maker's,
 * not served): there is no push server here, so a packet sent goes nowhere.
 */
package com.alipay.pushsdk.push;

import com.alipay.pushsdk.push.packet.Packet;

public class PushConnection {
    public void sendPacket(Packet packet) {
    }
}
