// Stands in for CameraX's impl.SurfaceCombination (camera-core, not served): a plain list of the
// surface configs one camera can stream together.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceCombination {
    private final List<SurfaceConfig> surfaceConfigList = new ArrayList<>();

    public SurfaceCombination() { }

    public boolean addSurfaceConfig(SurfaceConfig surfaceConfig) {
        if (surfaceConfig == null) return false;
        return surfaceConfigList.add(surfaceConfig);
    }

    public List<SurfaceConfig> getSurfaceConfigList() { return surfaceConfigList; }
}
