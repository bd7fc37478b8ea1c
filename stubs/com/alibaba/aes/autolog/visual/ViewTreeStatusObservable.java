/*
 * Stand-in for the AES SDK's view-tree watcher (com.alibaba.aes.autolog.visual, the maker's): it
 * would redraw the statistics overlays; with no statistics here there is nothing to draw.
 */
package com.alibaba.aes.autolog.visual;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewTreeStatusObservable implements ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalFocusChangeListener {
    private static final ViewTreeStatusObservable INSTANCE = new ViewTreeStatusObservable();

    public static ViewTreeStatusObservable getInstance() {
        return INSTANCE;
    }

    public void removeOverlay(Activity activity) {
    }

    public void refreshOverlays() {
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public void onScrollChanged() {
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
    }
}
