// Stands in for CameraX's MeteringPoint (camera-core, not served): a normalised point to focus on.
package androidx.camera.core;

public class MeteringPoint {
    public final float x, y, size;

    public MeteringPoint(float x, float y, float size) { this.x = x; this.y = y; this.size = size; }
}
