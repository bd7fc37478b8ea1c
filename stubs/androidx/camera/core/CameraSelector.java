// Stands in for CameraX's CameraSelector (androidx.camera:camera-core, not served): picks a lens
// of the stand-in camera device by its facing.
package androidx.camera.core;

import java.util.List;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    final int lensFacing;
    final CameraFilter filter;

    private CameraSelector(int lensFacing) { this(lensFacing, null); }

    private CameraSelector(int lensFacing, CameraFilter filter) { this.lensFacing = lensFacing; this.filter = filter; }

    /** The lens this selector picks among the given ones (back unless a filter says otherwise). */
    public CameraInfo select(List<CameraInfo> infos) {
        List<CameraInfo> left = filter == null ? infos : filter.filter(infos);
        for (CameraInfo info : left) if (filter != null || info.getLensFacing() == lensFacing) return info;
        throw new IllegalArgumentException("No available camera can be found");
    }

    public static final class Builder {
        private CameraFilter filter;

        public Builder addCameraFilter(CameraFilter filter) { this.filter = filter; return this; }

        public CameraSelector build() { return new CameraSelector(LENS_FACING_BACK, filter); }
    }
}
