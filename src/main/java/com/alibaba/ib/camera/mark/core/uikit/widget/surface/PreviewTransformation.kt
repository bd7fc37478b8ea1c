package com.alibaba.ib.camera.mark.core.uikit.widget.surface

/**
 * How the camera frame maps onto the preview: here the frame fills the view as it is.
 */
class PreviewTransformation
