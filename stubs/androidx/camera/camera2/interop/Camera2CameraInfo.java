// Stands in for CameraX's camera2.interop.Camera2CameraInfo (camera-camera2, not served): the
// stand-in device's lenses are "0" (back) and "1" (front), both of FULL hardware level.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;

public final class Camera2CameraInfo {
    private final boolean back;

    private Camera2CameraInfo(boolean back) { this.back = back; }

    public static Camera2CameraInfo from(CameraInfo info) {
        return new Camera2CameraInfo(info.getLensFacing() == CameraSelector.LENS_FACING_BACK);
    }

    public String getCameraId() { return back ? "0" : "1"; }

    @SuppressWarnings("unchecked")
    public <T> T getCameraCharacteristic(CameraCharacteristics.Key<T> key) {
        if (key == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            return (T) Integer.valueOf(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        if (key == CameraCharacteristics.LENS_FACING)
            return (T) Integer.valueOf(back ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
        // Any other key gives null in this stub, while CameraX returns the value the device
        // reports.
        return null;
    }
}
