/*
 * Holds mutable image upload settings and converts them into an APImageUploadOption. The
 * compressed width and height become image_x and image_y, and the quality constant is translated
 * to the matching QUALITITY value. Integer fields are 0 until set.
 */
package com.mpaas.multimedia.adapter.api.image;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadOption;

public class MPImageUploadOptions {
    private int compressedHeight;
    private int compressedWidth;
    private Quality quality;
    private int timeout;

    public enum Quality {
        ORIGINAL,
        HIGH,
        MIDDLE,
        LOW,
        WEBP,
        DEFAULT
    }

    public int getCompressedHeight() {
        return this.compressedHeight;
    }

    public int getCompressedWidth() {
        return this.compressedWidth;
    }

    public Quality getQuality() {
        return this.quality;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setCompressedHeight(int compressedHeight) {
        this.compressedHeight = compressedHeight;
    }

    public void setCompressedWidth(int compressedWidth) {
        this.compressedWidth = compressedWidth;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Builds a new APImageUploadOption on every call, so changes made afterwards to this object do
     * not affect options already returned.
     */
    public APImageUploadOption toAPImageUploadOption() {
        APImageUploadOption option = new APImageUploadOption();
        option.setImage_x(this.compressedWidth);
        option.setImage_y(this.compressedHeight);
        // Quality must be set before conversion, because switching on a null enum throws
        // NullPointerException. DEFAULT and any other unlisted constant fall through to
        // QUALITITY.DEFAULT.
        switch (this.quality) {
            case ORIGINAL:
                option.setQua(APImageUploadOption.QUALITITY.ORIGINAL);
                break;
            case HIGH:
                option.setQua(APImageUploadOption.QUALITITY.HIGH);
                break;
            case MIDDLE:
                option.setQua(APImageUploadOption.QUALITITY.MIDDLE);
                break;
            case LOW:
                option.setQua(APImageUploadOption.QUALITITY.LOW);
                break;
            case WEBP:
                option.setQua(APImageUploadOption.QUALITITY.WEBP);
                break;
            default:
                option.setQua(APImageUploadOption.QUALITITY.DEFAULT);
                break;
        }
        return option;
    }
}
