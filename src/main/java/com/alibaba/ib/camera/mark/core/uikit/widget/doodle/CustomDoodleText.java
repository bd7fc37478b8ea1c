/*
 * Text item drawn on the doodle's canvas in bitmap coordinates, at a fixed size and colour. Its
 * hit box is recomputed from the text, size and anchor before every draw and every hit test, so
 * moving or editing the text needs no extra bookkeeping. The selected flag only decides whether a
 * frame is drawn. setText asks the doodle to redraw, while moveBy and setSelected leave that to
 * the caller.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.doodle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleColor;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodlePen;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleSelectableItem;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodlePen;

/** A line of text placed on the doodle at (x, y) (its baseline start); framed while selected. */
public class CustomDoodleText implements IDoodleSelectableItem {
    private final IDoodle doodle;
    private final float size;
    private final IDoodleColor color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private String text;
    /**
     * Baseline start in bitmap pixels; moveBy shifts it.
     */
    private float x, y;
    private boolean selected;

    public CustomDoodleText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        this.doodle = doodle;
        this.text = text;
        this.size = size;
        this.color = color;
        this.x = x;
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        doodle.refresh();
    }

    @Override
    public IDoodlePen getPen() {
        return DoodlePen.TEXT;
    }

    @Override
    public IDoodleColor getColor() {
        return color;
    }

    @Override
    public float getSize() {
        return size;
    }

    /**
     * getTextBounds measures relative to the baseline origin, so top is negative. The offset casts
     * truncate, e.g. bounds (0,-30,120,8) at (50.7, 200) become (50,170,170,208).
     */
    private void measure() {
        paint.setTextSize(size);
        paint.getTextBounds(text, 0, text.length(), bounds);
        bounds.offset((int) x, (int) y);
    }

    @Override
    public void draw(Canvas canvas) {
        measure();
        // With a null colour the paint keeps its previous colour, which is black on the first
        // draw.
        if (color != null) color.config(paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, x, y, paint);
        if (selected) {
            // getUnitSize is one dp in bitmap pixels, so the frame is about 2 dp wide on screen at
            // any doodle scale.
            Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
            frame.setStyle(Paint.Style.STROKE);
            frame.setColor(Color.WHITE);
            frame.setStrokeWidth(doodle.getUnitSize() * 2);
            canvas.drawRect(bounds, frame);
        }
    }

    @Override
    public boolean contains(float px, float py) {
        // Measured again because the text or anchor may have changed since the last draw; px and
        // py must be in bitmap coordinates.
        measure();
        return bounds.contains((int) px, (int) py);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void moveBy(float dx, float dy) {
        // No redraw here; the gesture listener refreshes the doodle after each move.
        x += dx;
        y += dy;
    }
}
