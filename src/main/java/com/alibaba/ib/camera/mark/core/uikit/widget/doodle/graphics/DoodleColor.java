/*
 * Immutable colour value that sets it on a paint.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics;

import android.graphics.Paint;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleColor;

/** A plain ARGB colour. */
public class DoodleColor implements IDoodleColor {
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void config(Paint paint) {
        paint.setColor(color);
    }

    @Override
    public IDoodleColor copy() {
        // A new instance with the same value, so holders of the copy and the original stay
        // independent.
        return new DoodleColor(color);
    }
}
