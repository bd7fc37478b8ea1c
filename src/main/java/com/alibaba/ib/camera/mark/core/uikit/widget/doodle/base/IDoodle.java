package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base;

import java.util.List;

/** A picture with items drawn over it, and the pen, colour and size new items take. */
public interface IDoodle {
    float getUnitSize();

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    float getSize();

    void setSize(float size);

    void addItem(IDoodleItem item);

    List<IDoodleItem> getAllItem();

    int getItemCount();

    void refresh();
}
