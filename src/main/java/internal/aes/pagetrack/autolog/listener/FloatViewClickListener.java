package internal.aes.pagetrack.autolog.listener;

import android.view.View;

import internal.aes.pagetrack.autolog.floatview.FloatViewClickHandler;

import java.lang.ref.WeakReference;

/**
 * Hands a tap on the float view to its click handler, unless the touch was a drag. The handler is
 * taken from the weak reference first and from the strong one when that has been cleared.
 */
public class FloatViewClickListener implements View.OnClickListener {
    public final WeakReference<FloatViewClickHandler> handlerRef;
    public final FloatViewClickHandler handler;

    public FloatViewClickListener(WeakReference<FloatViewClickHandler> handlerRef, FloatViewClickHandler handler) {
        this.handlerRef = handlerRef;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (com.alibaba.aes.autolog.util.FloatViewUtil.isDragging) {
            return;
        }
        FloatViewClickHandler target = handlerRef.get();
        (target != null ? target : handler).onFloatViewClick(v);
    }
}
