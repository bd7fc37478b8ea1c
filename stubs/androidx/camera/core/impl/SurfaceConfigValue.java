// Stands in for CameraX's value class of impl.SurfaceConfig (camera-core, not served; the
// AutoValue_SurfaceConfig that SurfaceConfig.create builds): a plain holder of type and size.
package androidx.camera.core.impl;

public final class SurfaceConfigValue extends SurfaceConfig {
    private final ConfigType configType;
    private final ConfigSize configSize;

    public SurfaceConfigValue(ConfigType configType, ConfigSize configSize) {
        this.configType = configType;
        this.configSize = configSize;
    }

    @Override
    public ConfigType getConfigType() { return configType; }

    @Override
    public ConfigSize getConfigSize() { return configSize; }
}
