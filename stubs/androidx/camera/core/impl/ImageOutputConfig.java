// Stands in for CameraX's impl.ImageOutputConfig (camera-core, not served).
package androidx.camera.core.impl;

import android.util.Size;

public interface ImageOutputConfig {
    Config.Option<Size> OPTION_TARGET_RESOLUTION = new Config.Option<>("camerax.core.imageOutput.targetResolution");
}
