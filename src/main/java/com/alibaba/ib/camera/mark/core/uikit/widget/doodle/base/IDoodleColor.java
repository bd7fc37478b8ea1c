package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base;

import android.graphics.Paint;

/** The colour an item is drawn with. */
public interface IDoodleColor {
    void config(Paint paint);

    IDoodleColor copy();
}
