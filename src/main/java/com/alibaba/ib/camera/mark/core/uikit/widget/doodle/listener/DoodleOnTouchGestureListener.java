/*
 * Gesture callbacks driven by DoodleTouchDetector: onDown may begin a stroke, onScroll either
 * extends it or drags the selected item, onSingleTapUp does the hit test, and onUpOrCancel ends
 * the stroke. selectedItem is the one piece of state, and it decides whether drags draw or move.
 * Every change of selection goes through setSelectedItem, so the item flag, the listener and the
 * redraw stay in step.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodle;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleItem;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleSelectableItem;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics.DoodlePen;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.view.DoodleView;

import java.util.List;

/**
 * Touches on a doodle view: with the brush a drag draws a stroke; a tap selects the topmost
 * selectable item under it (a drag then moves it), clears the selection, or asks the selection
 * listener to create an item there.
 */
public class DoodleOnTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final DoodleView doodle;
    private final ISelectionListener selectionListener;
    /**
     * Null means drags draw with the brush.
     */
    private IDoodleSelectableItem selectedItem;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener selectionListener) {
        this.doodle = doodle;
        this.selectionListener = selectionListener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * The old item is cleared and reported before the new one; passing the current item again
     * reports false then true, and null only clears. The doodle redraws once at the end.
     */
    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = selectedItem;
        selectedItem = item;
        if (old != null) {
            old.setSelected(false);
            if (selectionListener != null) selectionListener.onSelectedItem(doodle, old, false);
        }
        if (item != null) {
            item.setSelected(true);
            if (selectionListener != null) selectionListener.onSelectedItem(doodle, item, true);
        }
        if (doodle != null) doodle.refresh();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true is what lets GestureDetector go on to report scrolls and taps for this
        // touch.
        if (doodle != null && selectedItem == null && doodle.getPen() == DoodlePen.BRUSH) doodle.beginStroke(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (doodle == null) return false;
        if (selectedItem != null) {
            // distanceX and distanceY are the previous point minus the current one in view pixels,
            // so they are negated and divided by the scale. Example: at scale 0.5, a finger moving
            // 10 px right gives distanceX -10 and moveBy(20, ...).
            selectedItem.moveBy(-distanceX / doodle.getDoodleScale(), -distanceY / doodle.getDoodleScale());
            doodle.refresh();
        } else {
            // With no stroke begun, for example with the TEXT pen, continueStroke returns and the
            // drag does nothing.
            doodle.continueStroke(e2.getX(), e2.getY());
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (doodle == null) return false;
        // Converted to bitmap coordinates, the space that items' contains works in.
        float x = doodle.toX(e.getX()), y = doodle.toY(e.getY());
        List<IDoodleItem> items = doodle.getAllItem();
        // Walked from the end because later items are drawn on top.
        for (int i = items.size() - 1; i >= 0; i--) {
            IDoodleItem item = items.get(i);
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).contains(x, y)) {
                setSelectedItem((IDoodleSelectableItem) item);
                return true;
            }
        }
        // A tap on empty space first clears a selection; only a tap with nothing selected asks for
        // a new item.
        if (selectedItem != null) setSelectedItem(null);
        else if (selectionListener != null) selectionListener.onCreateSelectableItem(doodle, x, y);
        return true;
    }

    public void onUpOrCancel(MotionEvent e) {
        // Ends whatever stroke exists; with none this just leaves it null.
        if (doodle != null) doodle.endStroke();
    }

    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }
}
