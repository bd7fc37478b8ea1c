/*
 * Stand-in for the AES SDK's floating settings button (com.alibaba.aes.autolog.visual, the
 * maker's): holds the button of each activity and takes it off the window again.
 */
package com.alibaba.aes.autolog.visual;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

public class AesFloatView {
    private static final AesFloatView INSTANCE = new AesFloatView();

    public final SparseArray<View> viewsByActivity = new SparseArray<>();
    public WindowManager.LayoutParams layoutParams;
    public int iconLayoutId;
    public View floatView;

    public static AesFloatView getInstance() {
        return INSTANCE;
    }

    public void removeFloatView(Activity activity) {
        View view = viewsByActivity.get(activity.hashCode());
        if (view != null) {
            viewsByActivity.remove(activity.hashCode());
            activity.getWindowManager().removeViewImmediate(view);
        }
    }
}
