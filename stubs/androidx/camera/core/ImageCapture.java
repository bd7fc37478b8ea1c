// Stands in for CameraX's ImageCapture (camera-core, not served): takePicture hands back a plain
// generated frame (grey) as a real JPEG of the bound resolution in the sensor's orientation, with
// the rotation that turns it upright for the target rotation (the back lens's sensor sits at 90
// degrees, the front one's at 270), or an error while the use case is not bound.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.camera.core.impl.MutableOptionsBundle;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private int flashMode;

    ImageCapture(MutableOptionsBundle options, int rotation, int flashMode) {
        super(options, rotation);
        this.flashMode = flashMode;
    }

    public int getFlashMode() { return flashMode; }

    public void setFlashMode(int flashMode) { this.flashMode = flashMode; }

    public int getTargetRotation() { return targetRotation; }

    public void setTargetRotation(int rotation) { targetRotation = rotation; }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (camera == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Not bound to a valid Camera")));
            return;
        }
        int w = resolution.getWidth(), h = resolution.getHeight();
        int degrees = targetRotation * 90;
        int rotation = camera.getCameraInfo().getLensFacing() == CameraSelector.LENS_FACING_FRONT ? (270 + degrees) % 360 : (450 - degrees) % 360;
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        ImageProxy image = new ImageProxy(out.toByteArray(), w, h, rotation);
        executor.execute(() -> callback.onCaptureSuccess(image));
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) { image.close(); }

        public void onError(ImageCaptureException exception) { }
    }

    public static final class Builder extends UseCase.Builder<Builder> {
        private int flashMode = FLASH_MODE_OFF;

        public Builder setCaptureMode(int mode) { return this; }

        public Builder setFlashMode(int mode) { flashMode = mode; return this; }

        public ImageCapture build() { return new ImageCapture(options, rotation, flashMode); }
    }
}
