/*
 * Audio capture listener bound to one watermark video manager, which it keeps in a final field set
 * once by the constructor.
 */
package app.capture.watermark;

import com.alibaba.ib.camera.mark.core.service.capture.WatermarkVideoManager;
import com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.record.AudioCapture;

public final class WatermarkAudioListener implements AudioCapture.AudioCaptureListener {
    public final WatermarkVideoManager watermarkManager;

    public WatermarkAudioListener(WatermarkVideoManager watermarkVideoManager) {
        this.watermarkManager = watermarkVideoManager;
    }
}
