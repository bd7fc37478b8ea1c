// Stands in for CameraX's impl.SurfaceConfig (camera-core, not served): the type and size class of
// one stream in a supported surface combination.
package androidx.camera.core.impl;

public abstract class SurfaceConfig {
    public enum ConfigType { PRIV, YUV, JPEG, RAW }

    public enum ConfigSize { VGA, PREVIEW, RECORD, MAXIMUM, NOT_SUPPORT }

    public abstract ConfigType getConfigType();

    public abstract ConfigSize getConfigSize();

    public static SurfaceConfig create(ConfigType type, ConfigSize size) {
        return new SurfaceConfigValue(type, size);
    }
}
