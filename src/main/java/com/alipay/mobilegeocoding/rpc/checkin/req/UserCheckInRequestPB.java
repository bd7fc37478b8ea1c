/*
 * Wire protobuf request for a user check-in, carrying user, shop and POI ids, a timestamp,
 * latitude and longitude, an address, the Wi-Fi networks seen as WifiInfoPB entries, and extra
 * pairs as a MapStringString. The field tags are 3 to 8, 10, 11 and 15. equals compares the nine
 * declared fields one by one, and hashCode folds them in tag order and caches the result.
 */
package com.alipay.mobilegeocoding.rpc.checkin.req;

import com.alipay.mobilegeocoding.common.service.facade.vo.WifiInfoPB;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class UserCheckInRequestPB extends com.squareup.wire.Message {

    /**
     * Shared immutable empty list, so adding to it throws UnsupportedOperationException; assign a
     * new list to wifiInfos before filling it.
     */
    public static final List<WifiInfoPB> DEFAULT_WIFI_INFOS = Collections.emptyList();
    public static final List<Object> DEFAULT_EXTRA_K = Collections.emptyList();
    public static final List<Object> DEFAULT_EXTRA_L = Collections.emptyList();
    public static final List<Object> DEFAULT_EXTRA_M = Collections.emptyList();

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String userId;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String shopId;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public String poiId;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public Long timestamp;

    @ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
    public Double latitude;

    @ProtoField(tag = 8, type = Message.Datatype.DOUBLE)
    public Double longitude;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public String address;

    /**
     * Repeated field: each WifiInfoPB is encoded as its own tag-11 entry, in list order, and that
     * order also affects equals and hashCode.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 11)
    public List<WifiInfoPB> wifiInfos;

    /**
     * Nested message under tag 15; its own cached hashCode feeds into this message's hash.
     */
    @ProtoField(tag = 15)
    public MapStringString extras;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserCheckInRequestPB)) {
            return false;
        }
        UserCheckInRequestPB userCheckInRequestPB = (UserCheckInRequestPB) obj;
        Objects.requireNonNull(userCheckInRequestPB);
        return equals((Object) null, (Object) null) && equals((Object) null, (Object) null) && equals(this.userId, userCheckInRequestPB.userId) && equals(this.shopId, userCheckInRequestPB.shopId) && equals(this.poiId, userCheckInRequestPB.poiId) && equals(this.timestamp, userCheckInRequestPB.timestamp) && equals(this.latitude, userCheckInRequestPB.latitude) && equals(this.longitude, userCheckInRequestPB.longitude) && equals((Object) null, (Object) null) && equals(this.address, userCheckInRequestPB.address) && equals(this.wifiInfos, userCheckInRequestPB.wifiInfos) && equals((Object) null, (Object) null) && equals((Object) null, (Object) null) && equals((Object) null, (Object) null) && equals(this.extras, userCheckInRequestPB.extras);
    }

    @Override
    public final int hashCode() {
        // Zero marks "not computed yet", so the hash is worked out at most once per instance
        // unless the result itself is 0.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Each field's hash is added and the sum multiplied by 37, with null as 0 except
        // wifiInfos, which counts 1, and the constants folded in after longitude and wifiInfos.
        // With every field null, the wifiInfos step gives ((((1*37+1)*37+1)*37+1)*37) = 1926220,
        // and extras adds 0.
        int result = ((this.userId != null ? this.userId.hashCode() : 0) + 0) * 37;
        result = (result + (this.shopId != null ? this.shopId.hashCode() : 0)) * 37;
        result = (result + (this.poiId != null ? this.poiId.hashCode() : 0)) * 37;
        result = (result + (this.timestamp != null ? this.timestamp.hashCode() : 0)) * 37;
        result = (result + (this.latitude != null ? this.latitude.hashCode() : 0)) * 37;
        result = ((result + (this.longitude != null ? this.longitude.hashCode() : 0)) * 37 + 0) * 37;
        result = (result + (this.address != null ? this.address.hashCode() : 0)) * 37;
        result = ((((result + (this.wifiInfos != null ? this.wifiInfos.hashCode() : 1)) * 37 + 1) * 37 + 1) * 37 + 1) * 37;
        result = result + (this.extras != null ? this.extras.hashCode() : 0);
        // Cached in the inherited field, so any field changed after this point leaves the stored
        // hash stale.
        this.hashCode = result;
        return result;
    }
}
