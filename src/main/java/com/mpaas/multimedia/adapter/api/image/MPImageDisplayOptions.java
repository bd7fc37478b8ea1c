/*
 * Holds image display settings and turns them into a DisplayImageOptions for the multimedia image
 * loader. Instances come only from the nested Builder, whose build copies its fields into a new
 * object. toDisplayImageOptions then passes on only the settings that were set. The nested
 * ScaleType enum maps its constants onto CutScaleType for that conversion, and a supplied
 * MPImagePlugin is wrapped as an ImageWorkerPlugin.
 */
package com.mpaas.multimedia.adapter.api.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.ImageWorkerPlugin;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;

public class MPImageDisplayOptions {
    private boolean cacheInMem;
    private int height;
    private MPImagePlugin imagePlugin;
    private Drawable placeholder;
    private ScaleType scaleType;
    private int width;

    public int getHeight() {
        return this.height;
    }

    public MPImagePlugin getImagePlugin() {
        return this.imagePlugin;
    }

    public Drawable getPlaceholder() {
        return this.placeholder;
    }

    public ScaleType getScaleType() {
        return this.scaleType;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isCacheInMem() {
        return this.cacheInMem;
    }

    /**
     * Each optional setting is forwarded only when it is set. A non-positive width or height is
     * skipped, so the Builder default of -1 leaves the loader's own size in place. For example,
     * width 300 with height never set calls only builder.width(300).
     */
    public DisplayImageOptions toDisplayImageOptions(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (context != null) {
            builder.setContext(context);
        }

        if (this.width > 0) {
            builder.width(this.width);
        }

        if (this.height > 0) {
            builder.height(this.height);
        }

        if (this.placeholder != null) {
            builder.showImageOnLoading(this.placeholder);
        }

        if (this.scaleType != null) {
            builder.imageScaleType(this.scaleType.toCutScaleType());
        }

        if (this.imagePlugin != null) {
            // Adapts the single-argument MPImagePlugin to the loader's processor interface. The
            // task model is ignored, and the bitmap goes straight to the plugin's process. The
            // plugin key is always null.
            builder.setProcessor(new ImageWorkerPlugin() {
                public Bitmap process(APMultimediaTaskModel model, Bitmap bitmap) {
                    return MPImageDisplayOptions.this.imagePlugin.process(bitmap);
                }

                public String getPluginKey() {
                    return null;
                }
            });
        }
        // Unlike the other settings, this is forwarded unconditionally, so false is passed
        // explicitly when cacheInMem was never set.
        builder.cacheInMem(this.cacheInMem);

        return builder.build();
    }

    /**
     * Private so that instances can only be created through Builder.build.
     */
    private MPImageDisplayOptions() {
    }


    public static final class Builder {
        private boolean cacheInMem;
        private MPImagePlugin imagePlugin;
        private Drawable placeholder;
        private ScaleType scaleType;
        /**
         * -1 marks a dimension as unset. Any value of 0 or below is treated the same way by
         * toDisplayImageOptions.
         */
        private int height = -1;
        private int width = -1;

        public Builder() {
        }

        /**
         * Copies the current builder values into a new instance, so later builder calls do not
         * change options already built. The Drawable and plugin are shared by reference, not
         * duplicated.
         */
        public final MPImageDisplayOptions build() {
            MPImageDisplayOptions options = new MPImageDisplayOptions();
            options.height = this.height;
            options.imagePlugin = this.imagePlugin;
            options.placeholder = this.placeholder;
            options.scaleType = this.scaleType;
            options.width = this.width;
            options.cacheInMem = this.cacheInMem;
            return options;
        }

        public final Builder cacheInMem(boolean cacheInMem) {
            this.cacheInMem = cacheInMem;
            return this;
        }

        public final Builder height(int height) {
            this.height = height;
            return this;
        }

        public final Builder imagePlugin(MPImagePlugin imagePlugin) {
            this.imagePlugin = imagePlugin;
            return this;
        }

        public final Builder placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public final Builder scaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public final Builder width(int width) {
            this.width = width;
            return this;
        }
    }

    /**
     * Each constant carries an integer code, readable through getValue, and maps to a loader
     * CutScaleType through toCutScaleType.
     */
    public enum ScaleType {
        NONE(0),
        KEEP_RATIO(1),
        CENTER_CROP(2),
        EXACTLY_STRETCHED(3),
        SCALE_AUTO_LIMIT(4);
        
        private int value;

        private ScaleType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * NONE maps to CutScaleType.NONE_SAFE rather than a constant with the same name. The
         * default branch handles SCALE_AUTO_LIMIT.
         */
        public final CutScaleType toCutScaleType() {
            switch (this) {
                case NONE:
                    return CutScaleType.NONE_SAFE;
                case KEEP_RATIO:
                    return CutScaleType.KEEP_RATIO;
                case CENTER_CROP:
                    return CutScaleType.CENTER_CROP;
                case EXACTLY_STRETCHED:
                    return CutScaleType.EXACTLY_STRETCHED;
                default:
                    return CutScaleType.SCALE_AUTO_LIMIT;
            }
        }
    }
}
