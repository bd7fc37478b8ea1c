package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base;

/** An item that can be picked by a tap and moved. */
public interface IDoodleSelectableItem extends IDoodleItem {
    boolean contains(float x, float y);

    boolean isSelected();

    void setSelected(boolean selected);

    void moveBy(float dx, float dy);
}
