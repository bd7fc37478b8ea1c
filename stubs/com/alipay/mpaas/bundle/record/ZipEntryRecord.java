// Stands in for mPaaS bundle's ZipEntryRecord (the maker's Wire protobuf message): one zip entry's
// name, type, patch operation and stored metadata. Fields stay writable, as the app sets them.
package com.alipay.mpaas.bundle.record;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ZipEntryRecord extends Message {
    @ProtoField(tag = 1, type = Datatype.STRING) public String name;
    @ProtoField(tag = 2, type = Datatype.STRING) public String md5;
    @ProtoField(tag = 3, type = Datatype.ENUM) public EntryType entryType;
    @ProtoField(tag = 4, type = Datatype.ENUM) public OpType opType;
    @ProtoField(tag = 5, type = Datatype.INT64) public Long mtime;
    @ProtoField(tag = 6, type = Datatype.INT64) public Long crc;
    @ProtoField(tag = 7, type = Datatype.INT64) public Long size;
    @ProtoField(tag = 8, type = Datatype.INT64) public Long csize;
    @ProtoField(tag = 9, type = Datatype.INT32) public Integer method;
    @ProtoField(tag = 10, type = Datatype.INT32) public Integer flag;
    @ProtoField(tag = 11, type = Datatype.BYTES) public ByteString extra;
    @ProtoField(tag = 12, type = Datatype.STRING) public String comment;

    public ZipEntryRecord() {
    }

    private ZipEntryRecord(Builder b) {
        name = b.name; md5 = b.md5; entryType = b.entryType; opType = b.opType; mtime = b.mtime;
        crc = b.crc; size = b.size; csize = b.csize; method = b.method; flag = b.flag;
        extra = b.extra; comment = b.comment;
        setBuilder(b);
    }

    /** What Wire fills while parsing. */
    public static final class Builder extends Message.Builder<ZipEntryRecord> {
        public String name, md5, comment;
        public EntryType entryType;
        public OpType opType;
        public Long mtime, crc, size, csize;
        public Integer method, flag;
        public ByteString extra;

        public Builder name(String v) { name = v; return this; }
        public Builder md5(String v) { md5 = v; return this; }
        public Builder entryType(EntryType v) { entryType = v; return this; }
        public Builder opType(OpType v) { opType = v; return this; }
        public Builder mtime(Long v) { mtime = v; return this; }
        public Builder crc(Long v) { crc = v; return this; }
        public Builder size(Long v) { size = v; return this; }
        public Builder csize(Long v) { csize = v; return this; }
        public Builder method(Integer v) { method = v; return this; }
        public Builder flag(Integer v) { flag = v; return this; }
        public Builder extra(ByteString v) { extra = v; return this; }
        public Builder comment(String v) { comment = v; return this; }

        @Override
        public ZipEntryRecord build() { return new ZipEntryRecord(this); }
    }
}
