package com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base;

import android.graphics.Bitmap;

/** Told when the doodle is ready, when its items change in number and when save() is done. */
public interface IDoodleListener {
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    void onReady(IDoodle doodle);

    void onItemCountChanged();
}
