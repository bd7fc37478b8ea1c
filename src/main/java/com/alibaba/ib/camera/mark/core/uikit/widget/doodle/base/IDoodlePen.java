package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base;

/** What a touch on the doodle does (draw a stroke, place text, ...). */
public interface IDoodlePen {
}
