/*
 * Hides the focus indicator view by setting it GONE, which also takes it out of layout until made
 * visible again.
 */
package app.focus;

import android.view.View;

import com.alibaba.ib.camera.mark.core.uikit.widget.customview.FocusImageView;

public final class FocusAutoHideRunnable implements Runnable {
    public final FocusImageView focusView;

    public FocusAutoHideRunnable(FocusImageView focusImageView) {
        this.focusView = focusImageView;
    }

    @Override
    public final void run() {
        this.focusView.setVisibility(View.GONE);
    }
}
