// Stands in for CameraX's CameraControl (camera-core, not served): sets the stand-in lens's zoom
// and torch, and keeps the last focus request.
package androidx.camera.core;

public class CameraControl {
    final CameraInfo info;
    public FocusMeteringAction lastFocus;
    public boolean torch;

    CameraControl(CameraInfo info) { this.info = info; }

    public void setZoomRatio(float ratio) { info.setZoom(ratio); }

    public void enableTorch(boolean on) { torch = on; }

    public void startFocusAndMetering(FocusMeteringAction action) { lastFocus = action; }

    /** Thrown into a pending operation's future when a newer call or a closed camera cancels it. */
    public static final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) { super(message); }
    }
}
