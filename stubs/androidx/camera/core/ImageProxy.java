// Stands in for CameraX's ImageProxy (camera-core, not served): one JPEG frame of the stand-in
// device, already upright.
package androidx.camera.core;

public class ImageProxy implements AutoCloseable {
    public final byte[] jpeg;
    public final int width, height;
    private boolean closed;

    ImageProxy(byte[] jpeg, int width, int height) { this.jpeg = jpeg; this.width = width; this.height = height; }

    public ImageInfo getImageInfo() { return () -> 0; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    @Override
    public void close() { closed = true; }

    public boolean isClosed() { return closed; }
}
