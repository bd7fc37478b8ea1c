// Stands in for CameraX's impl.MutableOptionsBundle (camera-core, not served): the options a
// use-case builder collects.
package androidx.camera.core.impl;

import java.util.HashMap;

public class MutableOptionsBundle {
    private final HashMap<Config.Option<?>, Object> options = new HashMap<>();

    public <T> void insertOption(Config.Option<T> option, Config.OptionPriority priority, T value) { options.put(option, value); }

    @SuppressWarnings("unchecked")
    public <T> T retrieveOption(Config.Option<T> option, T fallback) {
        return options.containsKey(option) ? (T) options.get(option) : fallback;
    }
}
