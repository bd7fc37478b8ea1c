/*
 * Wire protobuf message for one Wi-Fi observation, holding bssid, ssid and rssi as optional fields
 * with tags 1 to 3. equals compares all three with null-aware checks, and hashCode caches its
 * result in the hashCode field inherited from Message.
 */
package com.alipay.mobilegeocoding.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class WifiInfoPB extends com.squareup.wire.Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String bssid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String ssid;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public Integer rssi;

    @Override
    public final boolean equals(Object obj) {
        boolean isEqual = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WifiInfoPB)) {
            return false;
        }
        WifiInfoPB wifiInfoPB = (WifiInfoPB) obj;
        if (!(equals(this.bssid, wifiInfoPB.bssid) && equals(this.ssid, wifiInfoPB.ssid) && equals(this.rssi, wifiInfoPB.rssi) && equals((Object) null, (Object) null))) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        // Works out to (bssidHash*37 + ssidHash)*37*37 + rssiHash*37, with null fields counted as
        // 0. With all fields null the result is 0, which is not distinguishable from "not cached",
        // so it is recomputed on every call.
        int rssiHash = 0;
        int result = this.hashCode;
        if (result == 0) {
            int hashCode = ((this.bssid != null ? this.bssid.hashCode() : 0) * 37) + (this.ssid != null ? this.ssid.hashCode() : 0);
            int partial = hashCode * 37;
            if (this.rssi != null) {
                rssiHash = this.rssi.hashCode();
            }
            result = (rssiHash * 37) + (partial * 37);
            this.hashCode = result;
        }
        return result;
    }
}
