// Stands in for CameraX's SurfaceRequest (camera-core, not served): the stand-in device asks the
// preview's surface provider for a surface of the bound resolution; the frames it would draw
// there do not exist, so a provided surface is only acknowledged.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;
    public Surface surface;

    SurfaceRequest(Size resolution) { this.resolution = resolution; }

    public Size getResolution() { return resolution; }

    public void provideSurface(Surface surface, Executor executor, Consumer<Result> listener) {
        this.surface = surface;
        executor.execute(() -> listener.accept(new Result(Result.RESULT_SURFACE_USED_SUCCESSFULLY)));
    }

    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;
        private final int code;

        Result(int code) { this.code = code; }

        public int getResultCode() { return code; }
    }
}
