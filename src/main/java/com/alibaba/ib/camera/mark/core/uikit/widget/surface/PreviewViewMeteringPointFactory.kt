package com.alibaba.ib.camera.mark.core.uikit.widget.surface

import androidx.camera.core.MeteringPointFactory

/**
 * Metering points for taps on the preview, through the preview's transformation.
 */
class PreviewViewMeteringPointFactory(val previewTransform: PreviewTransformation) : MeteringPointFactory()
