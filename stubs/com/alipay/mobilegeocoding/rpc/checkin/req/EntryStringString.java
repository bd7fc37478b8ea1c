/* Stand-in for the mPaaS LBS RPC (the maker's): one key/value entry of the check-in request's extras map (a wire message like its siblings in the tree). */
package com.alipay.mobilegeocoding.rpc.checkin.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EntryStringString extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String key;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String value;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof EntryStringString)) return false;
        EntryStringString other = (EntryStringString) obj;
        return equals(key, other.key) && equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return (key != null ? key.hashCode() : 0) * 37 + (value != null ? value.hashCode() : 0);
    }
}
