// Stands in for CameraX's Camera (camera-core, not served): a lens of the stand-in device bound
// by ProcessCameraProvider.
package androidx.camera.core;

public class Camera {
    final CameraInfo info;
    final CameraControl control;

    public Camera(CameraInfo info) { this.info = info; control = new CameraControl(info); }

    public CameraControl getCameraControl() { return control; }

    public CameraInfo getCameraInfo() { return info; }
}
