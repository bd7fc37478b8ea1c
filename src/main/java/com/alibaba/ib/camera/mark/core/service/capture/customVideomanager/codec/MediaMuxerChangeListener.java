/*
 * Callback called with an int when a track is added and when one is removed.
 */
package com.alibaba.ib.camera.mark.core.service.capture.customVideomanager.codec;

public interface MediaMuxerChangeListener {
    void onTrackAdded(int i);
    void onTrackRemoved(int i);
}
