/*
 * Text view that reports its attaching to and detaching from a window to at most one listener, set
 * or replaced by setListener; null means no reports.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeFastText;

/**
 * 带生命周期监听的文本视图
 */
public class DXNativeFastLifecycleText extends DXNativeFastText {
    public DXNativeFastLifecycleListener listener;

    public DXNativeFastLifecycleText(Context context) {
        super(context);
    }

    public void setListener(DXNativeFastLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            // Attach is reported after super and detach before super, so in both callbacks the
            // listener sees the view while it is still attached.
            listener.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listener != null) {
            listener.onDetachedFromWindow(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 视图挂上/离开窗口时回调
     */
    public interface DXNativeFastLifecycleListener {
        void onAttachedToWindow(View view);

        void onDetachedFromWindow(View view);
    }
}
