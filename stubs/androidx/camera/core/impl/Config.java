// Stands in for CameraX's impl.Config (camera-core, not served): keys and priorities of use-case
// options.
package androidx.camera.core.impl;

public interface Config {
    final class Option<T> {
        final String id;

        public Option(String id) { this.id = id; }
    }

    enum OptionPriority { ALWAYS_OVERRIDE, REQUIRED, OPTIONAL }
}
