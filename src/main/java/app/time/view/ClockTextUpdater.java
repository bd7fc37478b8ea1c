/*
 * On every frame of a value animator, passes the time service's current time to the clock node so
 * it can update the given view.
 */
package app.time.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.alibaba.ib.camera.mark.core.service.time.TimeService;
import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBClockTextViewWidgetNode;

public class ClockTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DXIBClockTextViewWidgetNode clockNode;
    public final Context context;
    public final View view;

    public ClockTextUpdater(DXIBClockTextViewWidgetNode clockNode, Context context, View view) {
        this.clockNode = clockNode;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value itself is ignored; the animator only drives how often this runs.
        clockNode.updateTime(TimeService.instance.currentTime(), context, view);
    }
}
