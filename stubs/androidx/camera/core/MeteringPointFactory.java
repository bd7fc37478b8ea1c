// Stands in for CameraX's MeteringPointFactory (camera-core, not served): maps view coordinates
// to normalised metering points over a surface of the given size.
package androidx.camera.core;

public class MeteringPointFactory {
    protected float width = 1f, height = 1f;

    public MeteringPoint createPoint(float x, float y, float size) {
        return new MeteringPoint(x / width, y / height, size);
    }
}
