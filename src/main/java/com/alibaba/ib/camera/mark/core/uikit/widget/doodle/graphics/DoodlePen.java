package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodlePen;

/** BRUSH draws freehand strokes; TEXT places and edits text items. */
public enum DoodlePen implements IDoodlePen {
    BRUSH, TEXT
}
