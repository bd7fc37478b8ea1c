// Stands in for CameraX's impl.ImageCaptureConfig (camera-core, not served).
package androidx.camera.core.impl;

public interface ImageCaptureConfig {
    Config.Option<Integer> OPTION_IMAGE_CAPTURE_MODE = new Config.Option<>("camerax.core.imageCapture.captureMode");
}
