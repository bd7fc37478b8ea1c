// Stands in for CameraX's CameraInfo (camera-core, not served): one lens of the stand-in device,
// answering its zoom state from the ratio its CameraControl last set.
package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class CameraInfo {
    final int lensFacing;
    final MutableLiveData<ZoomState> zoom = new MutableLiveData<>();

    public CameraInfo(int lensFacing) {
        this.lensFacing = lensFacing;
        setZoom(1f);
    }

    void setZoom(float ratio) {
        float r = Math.max(1f, Math.min(8f, ratio));
        zoom.postValue(new ZoomState() {
            public float getZoomRatio() { return r; }
            public float getMaxZoomRatio() { return 8f; }
            public float getMinZoomRatio() { return 1f; }
        });
    }

    public int getLensFacing() { return lensFacing; }

    public LiveData<ZoomState> getZoomState() { return zoom; }
}
