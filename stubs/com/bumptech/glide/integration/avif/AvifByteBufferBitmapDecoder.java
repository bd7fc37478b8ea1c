// Stands in for Glide's avif integration (com.github.bumptech.glide:avif-integration, not served;
// it decodes through native libavif): no AVIF decoder here, so it takes no data and Glide's own
// decoders (the platform's, which read AVIF from Android 12) handle every image.
package com.bumptech.glide.integration.avif;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;

public final class AvifByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    private final BitmapPool bitmapPool;

    public AvifByteBufferBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(ByteBuffer source, Options options) {
        return false;
    }

    @Override
    public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options) {
        return null;
    }
}
