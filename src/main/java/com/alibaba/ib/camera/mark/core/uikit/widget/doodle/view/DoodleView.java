/*
 * Full-width view of a bitmap whose height follows the bitmap's aspect ratio; the scale between
 * the two is derived from the current width. Items, pen, colour and size live here; a stroke begun
 * on touch becomes an item on its first move. Touches go to the detector set with
 * setDefaultTouchDetector. onReady fires once, when the first non-zero width is known. The
 * listener is called without null checks, so it must be non-null.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleTouchDetector;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleColor;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleItem;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleListener;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodlePen;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleSelectableItem;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleColor;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodlePen;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodleShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bitmap at the view's width and draws the doodle's items over it. Items live in bitmap
 * coordinates; save() draws them onto a copy of the bitmap at full size and hands it to the
 * listener.
 */
public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private IDoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleColor color = new DoodleColor(0xffff0000);
    /**
     * Width for new strokes, in bitmap pixels.
     */
    private float size;
    private boolean editMode;
    private boolean ready;
    private DoodleTouchDetector touchDetector;
    private Stroke stroke;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        // Width is still 0 here, so the scale is 1 and the size is density × 6 (18 at density 3)
        // until onSizeChanged recomputes it.
        size = getUnitSize() * 6;
    }

    /** View pixels per bitmap pixel. */
    public float getDoodleScale() {
        // Example: view width 1080 over bitmap width 4320 gives 0.25; before layout the width is 0
        // and the result is 1.
        return getWidth() > 0 ? (float) getWidth() / bitmap.getWidth() : 1f;
    }

    public float toX(float viewX) {
        // At scale 0.25, view x 100 maps to bitmap x 400.
        return viewX / getDoodleScale();
    }

    public float toY(float viewY) {
        return viewY / getDoodleScale();
    }

    @Override
    public float getUnitSize() {
        // One dp in bitmap pixels: density 3 at scale 0.25 gives 12, which shows as 3 view pixels.
        return getResources().getDisplayMetrics().density / getDoodleScale();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height keeps the bitmap's ratio, e.g. width 1080 with a 4000×3000 bitmap gives 810;
        // max(1) keeps a zero-width bitmap from dividing by zero.
        setMeasuredDimension(width, width * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only once, at the first non-zero width, so a setSize before then is overwritten,
        // and later resizes keep the size.
        if (!ready && w > 0) {
            ready = true;
            size = getUnitSize() * 6;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Scaling once lets the bitmap and every item draw in bitmap coordinates; save and restore
        // keep the canvas state.
        canvas.scale(getDoodleScale(), getDoodleScale());
        canvas.drawBitmap(bitmap, 0, 0, null);
        // List order is drawing order, so newer items cover older ones.
        for (IDoodleItem item : items) item.draw(canvas);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a detector the plain View touch handling applies.
        return touchDetector != null ? touchDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        touchDetector = detector;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    public DoodleShape getShape() {
        return shape;
    }

    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public IDoodleColor getColor() {
        return color;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void addItem(IDoodleItem item) {
        items.add(item);
        refresh();
        listener.onItemCountChanged();
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        // A new list, so later adds and undos do not change a caller's snapshot, and edits to it
        // do not reach the view.
        return new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void refresh() {
        invalidate();
    }

    /** Removes the newest item; false when there is none. */
    public boolean undo() {
        if (items.isEmpty()) return false;
        // Removes the last item, whether a stroke or a text item.
        items.remove(items.size() - 1);
        refresh();
        listener.onItemCountChanged();
        return true;
    }

    /** Starts a brush stroke at the view point (x, y); it becomes an item once it moves. */
    public void beginStroke(float x, float y) {
        // The stroke keeps the colour object and size current at this moment; it is not added yet,
        // so a tap without movement leaves no item.
        stroke = new Stroke(color, size);
        stroke.path.moveTo(toX(x), toY(y));
    }

    public void continueStroke(float x, float y) {
        if (stroke == null) return;
        stroke.path.lineTo(toX(x), toY(y));
        // The first move adds the stroke and fires onItemCountChanged once; later moves only
        // redraw.
        if (items.contains(stroke)) refresh();
        else addItem(stroke);
    }

    public void endStroke() {
        // The path stays in the items; further moves without a new begin are ignored.
        stroke = null;
    }

    /**
     * Draws the items onto a full-size copy of the bitmap and hands it to onSaved. A selected item
     * is drawn without its selection frame, which stays on screen.
     */
    public void save() {
        // A mutable ARGB_8888 copy at the bitmap's own size; items are already in bitmap
        // coordinates, so no scaling is needed.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (IDoodleItem item : items) {
            boolean framed = item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).isSelected();
            // The flag is set on the item directly, so no selection listener is told, and the
            // on-screen frame comes back afterwards.
            if (framed) ((IDoodleSelectableItem) item).setSelected(false);
            item.draw(canvas);
            if (framed) ((IDoodleSelectableItem) item).setSelected(true);
        }
        // The callback argument passed is always null.
        listener.onSaved(this, out, null);
    }

    private static final class Stroke implements IDoodleItem {
        final Path path = new Path();
        final IDoodleColor color;
        final float size;
        /**
         * One paint per stroke, fully configured again on each draw.
         */
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(IDoodleColor color, float size) {
            this.color = color;
            this.size = size;
        }

        @Override
        public IDoodlePen getPen() {
            return DoodlePen.BRUSH;
        }

        @Override
        public IDoodleColor getColor() {
            return color;
        }

        @Override
        public float getSize() {
            return size;
        }

        @Override
        public void draw(Canvas canvas) {
            if (color != null) color.config(paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // In bitmap pixels, so on screen it is scaled by the doodle scale.
            paint.setStrokeWidth(size);
            canvas.drawPath(path, paint);
        }
    }
}
