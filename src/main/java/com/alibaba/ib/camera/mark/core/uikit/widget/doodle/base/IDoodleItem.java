package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base;

import android.graphics.Canvas;

/** One thing drawn on the doodle, in the coordinates of the doodle's bitmap. */
public interface IDoodleItem {
    IDoodlePen getPen();

    IDoodleColor getColor();

    float getSize();

    void draw(Canvas canvas);
}
