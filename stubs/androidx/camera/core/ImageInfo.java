// Stands in for CameraX's ImageInfo (camera-core, not served).
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
