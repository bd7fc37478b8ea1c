// Stands in for CameraX's Preview (camera-core, not served): hands a SurfaceRequest to its
// surface provider once it is both bound and given one.
package androidx.camera.core;

import androidx.camera.core.impl.MutableOptionsBundle;

public final class Preview extends UseCase {
    private SurfaceProvider provider;

    Preview(MutableOptionsBundle options, int rotation) { super(options, rotation); }

    public void setSurfaceProvider(SurfaceProvider provider) {
        this.provider = provider;
        request();
    }

    @Override
    public void onBind(Camera camera) {
        super.onBind(camera);
        request();
    }

    private void request() {
        if (provider != null && camera != null) provider.onSurfaceRequested(new SurfaceRequest(resolution));
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder extends UseCase.Builder<Builder> {
        public Preview build() { return new Preview(options, rotation); }
    }
}
