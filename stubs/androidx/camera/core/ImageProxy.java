// Stands in for CameraX's ImageProxy (camera-core, not served): one JPEG frame of the stand-in
// device and the rotation that turns it upright.
package androidx.camera.core;

public class ImageProxy implements AutoCloseable {
    public final byte[] jpeg;
    public final int width, height, rotationDegrees;
    private boolean closed;

    ImageProxy(byte[] jpeg, int width, int height, int rotationDegrees) {
        this.jpeg = jpeg; this.width = width; this.height = height; this.rotationDegrees = rotationDegrees;
    }

    public ImageInfo getImageInfo() { return () -> rotationDegrees; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    @Override
    public void close() { closed = true; }

    public boolean isClosed() { return closed; }
}
