package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.graphics;

/** The shape a brush stroke takes: HAND_WRITE follows the finger. */
public enum DoodleShape {
    HAND_WRITE
}
