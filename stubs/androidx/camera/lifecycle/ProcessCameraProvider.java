// Stands in for CameraX's lifecycle.ProcessCameraProvider (camera-lifecycle, not served): a
// device with a back and a front lens; binding attaches use cases to one lens until unbindAll
// or the owner is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();
    final Camera back = new Camera(new CameraInfo(CameraSelector.LENS_FACING_BACK));
    final Camera front = new Camera(new CameraInfo(CameraSelector.LENS_FACING_FRONT));

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        // Completed at once here; in CameraX the future completes only when camera initialisation
        // finishes.
        future.set(INSTANCE);
        return future;
    }

    public List<CameraInfo> getAvailableCameraInfos() {
        List<CameraInfo> infos = new ArrayList<>();
        infos.add(back.getCameraInfo());
        infos.add(front.getCameraInfo());
        return infos;
    }

    /**
     * Always true in this stub, while CameraX answers whether a camera matching the selector
     * exists.
     */
    public boolean hasCamera(CameraSelector selector) { return true; }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Camera camera = selector.select(getAvailableCameraInfos()) == front.getCameraInfo() ? front : back;
        for (UseCase useCase : useCases) {
            if (useCase == null) continue;
            bound.add(useCase);
            useCase.onBind(camera);
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) unbindAll();
        });
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.onBind(null);
        bound.clear();
    }
}
