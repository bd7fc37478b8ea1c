// Stands in for Glide's avif integration stream decoder (not served, native libavif): like
// AvifByteBufferBitmapDecoder, it takes no data, leaving every stream to Glide's own decoders.
package com.bumptech.glide.integration.avif;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.InputStream;
import java.util.List;

public final class AvifStreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final List<ImageHeaderParser> parsers;
    private final AvifByteBufferBitmapDecoder byteBufferDecoder;
    private final ArrayPool arrayPool;

    public AvifStreamBitmapDecoder(List<ImageHeaderParser> parsers,
                                   AvifByteBufferBitmapDecoder byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        return false;
    }

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height, Options options) {
        return null;
    }
}
