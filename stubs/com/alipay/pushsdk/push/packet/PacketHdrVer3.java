/*
 * Stand-in for mPaaS push's PacketHdrVer3 (com.alipay.pushsdk.push.packet, the maker's, not
 * served): a packet with the protocol's third header version; the body is kept as in Packet.
 */
package com.alipay.pushsdk.push.packet;

public class PacketHdrVer3 extends Packet {
}
