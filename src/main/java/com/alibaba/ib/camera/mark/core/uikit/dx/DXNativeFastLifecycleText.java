package com.alibaba.ib.camera.mark.core.uikit.dx;

import android.content.Context;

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

    public interface DXNativeFastLifecycleListener {
    }
}
