// Stands in for CameraX's internal.utils.ImageUtil (camera-core, not served).
package androidx.camera.core.internal.utils;

import androidx.camera.core.ImageProxy;

public final class ImageUtil {
    public static byte[] jpegImageToJpegByteArray(ImageProxy image) { return image.jpeg; }
}
