// Stands in for CameraX's CameraFilter (camera-core, not served).
package androidx.camera.core;

import java.util.List;

public interface CameraFilter {
    List<CameraInfo> filter(List<CameraInfo> cameraInfos);
}
