// Stands in for mPaaS bundle's ZipFileRecord (the maker's Wire protobuf message): a zip's entries in
// order, its comment, MD5 and compression level (the platform default when not recorded).
package com.alipay.mpaas.bundle.record;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;
import java.util.zip.Deflater;

public final class ZipFileRecord extends Message {
    @ProtoField(tag = 1, label = Label.REPEATED, messageType = ZipEntryRecord.class) public List<ZipEntryRecord> records;
    @ProtoField(tag = 2, type = Datatype.STRING) public String comment;
    @ProtoField(tag = 3, type = Datatype.STRING) public String md5;
    @ProtoField(tag = 4, type = Datatype.INT32) public int level = Deflater.DEFAULT_COMPRESSION;

    public ZipFileRecord() {
    }

    private ZipFileRecord(Builder b) {
        records = b.records; comment = b.comment; md5 = b.md5;
        level = b.level != null ? b.level : Deflater.DEFAULT_COMPRESSION;
        setBuilder(b);
    }

    /** What Wire fills while parsing. */
    public static final class Builder extends Message.Builder<ZipFileRecord> {
        public List<ZipEntryRecord> records;
        public String comment, md5;
        public Integer level;

        public Builder records(List<ZipEntryRecord> v) { records = v; return this; }
        public Builder comment(String v) { comment = v; return this; }
        public Builder md5(String v) { md5 = v; return this; }
        public Builder level(Integer v) { level = v; return this; }

        @Override
        public ZipFileRecord build() { return new ZipFileRecord(this); }
    }
}
