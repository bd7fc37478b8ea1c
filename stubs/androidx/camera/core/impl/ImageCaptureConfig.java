// Stands in for CameraX's impl.ImageCaptureConfig (camera-core, not served).
package androidx.camera.core.impl;

public interface ImageCaptureConfig {
    /** Minified name of OPTION_IMAGE_CAPTURE_MODE. */
    Config.Option<Integer> y = new Config.Option<>("camerax.core.imageCapture.captureMode");
}
