package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.listener;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.view.DoodleView;

/** The app's doodle gesture listener: the base behaviour on a DoodleView. */
public class CustomDoodleOnTouchGestureListener extends DoodleOnTouchGestureListener {
    public CustomDoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener selectionListener) {
        super(doodle, selectionListener);
    }
}
