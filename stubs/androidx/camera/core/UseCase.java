// Stands in for CameraX's UseCase (camera-core, not served): a use case bound to a lens of the
// stand-in device at its target resolution, which it reports as a device does: in the sensor's
// orientation (landscape, the longer side first).
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;

public abstract class UseCase {
    final Size resolution;
    int targetRotation;
    Camera camera;

    UseCase(MutableOptionsBundle options, int rotation) {
        Size target = options.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, new Size(1440, 1920));
        resolution = new Size(Math.max(target.getWidth(), target.getHeight()), Math.min(target.getWidth(), target.getHeight()));
        targetRotation = rotation;
    }

    /** Attaches the use case to a lens (null detaches). */
    public void onBind(Camera camera) { this.camera = camera; }

    /** The resolution once bound, else null. */
    public Size getAttachedSurfaceResolution() { return camera == null ? null : resolution; }


    /** Base of the use-case builders: target rotation and resolution go into the options. */
    abstract static class Builder<B> {
        final MutableOptionsBundle options = new MutableOptionsBundle();
        int rotation;

        public MutableOptionsBundle getMutableConfig() { return options; }

        @SuppressWarnings("unchecked")
        public B setTargetRotation(int rotation) { this.rotation = rotation; return (B) this; }

        @SuppressWarnings("unchecked")
        public B setTargetResolution(Size size) {
            options.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, Config.OptionPriority.OPTIONAL, size);
            return (B) this;
        }
    }
}
