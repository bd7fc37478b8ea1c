// Stands in for CameraX's CameraSelector (androidx.camera:camera-core, not served): picks a lens
// of the stand-in camera device by its facing.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);
    /** Minified name the code compares against: the default (back) selector. */
    public static final CameraSelector c = DEFAULT_BACK_CAMERA;

    final int lensFacing;

    private CameraSelector(int lensFacing) { this.lensFacing = lensFacing; }
}
