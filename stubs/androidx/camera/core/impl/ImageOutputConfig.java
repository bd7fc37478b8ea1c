// Stands in for CameraX's impl.ImageOutputConfig (camera-core, not served).
package androidx.camera.core.impl;

import android.util.Size;

public interface ImageOutputConfig {
    /** Minified name of OPTION_TARGET_RESOLUTION. */
    Config.Option<Size> i = new Config.Option<>("camerax.core.imageOutput.targetResolution");
}
