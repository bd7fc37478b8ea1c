/*
 * Hides the held focus indicator view when run by setting it GONE; running it again on a hidden
 * view changes nothing.
 */
package app.focus;

import android.view.View;

import com.alibaba.ib.camera.mark.core.uikit.widget.customview.FocusImageView;

public final class FocusHideRunnable implements Runnable {
    public final FocusImageView focusView;

    public FocusHideRunnable(FocusImageView focusImageView) {
        this.focusView = focusImageView;
    }

    @Override
    public final void run() {
        this.focusView.setVisibility(View.GONE);
    }
}
