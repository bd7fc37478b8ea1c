/*
 * Wire protobuf message that carries string pairs as a repeated list of EntryStringString under
 * tag 1; equality and hashing depend only on that list.
 */
package com.alipay.mobilegeocoding.rpc.checkin.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MapStringString extends com.squareup.wire.Message {
    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();

    @ProtoField(label = Message.Label.REPEATED, tag = 1)
    public List<EntryStringString> entries;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapStringString)) {
            return false;
        }
        return equals(this.entries, ((MapStringString) obj).entries);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // A null list hashes as 1, the same value List.hashCode gives an empty list. Any non-zero
        // result is cached in the inherited field, so the entries list must not change after the
        // first call.
        int entriesHash = this.entries != null ? this.entries.hashCode() : 1;
        this.hashCode = entriesHash;
        return entriesHash;
    }
}
