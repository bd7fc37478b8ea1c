/*
 * Hosts a draggable thumb label over a VerticalLine tick scale and turns touches into progress or
 * tick-index callbacks. The line and thumb are found by scanning the children, both in the
 * constructor and again before most operations, because children inflated from layout are not yet
 * added when a constructor runs. Dragging moves the thumb by setting its topMargin, clamped to the
 * line's span, and reports a 0–100 percentage. A tap with no movement snaps to a covered tick when
 * there is one. Each change is pushed to the line through setLinePosition so it can leave a gap
 * where the thumb sits.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.ib.camera.mark.R;

import java.math.BigDecimal;

public class VerticalHandler extends RelativeLayout {

    private VerticalLine vLine;
    private TextView viewThumb;
    /**
     * Y of the last touch event in this view's coordinates; each MOVE adds the difference from it
     * to the thumb.
     */
    private float proY = 0;
    /**
     * Set once a MOVE changes Y, so the following UP ends a drag instead of being handled as a
     * tap.
     */
    private boolean moved = false;
    /**
     * Integer half of the thumb height, recomputed on every scan, so it stays 0 until the thumb
     * has been laid out.
     */
    public float thumbHalfHeight = 0;
    public VerticalHandlerProgress handlerProgress;
    /**
     * Tick index stored by initViewThumbPosition and read by initViewThumb, possibly after a
     * delay.
     */
    private int ticketPosition = 0;
    private String TAG = VerticalHandler.class.getName();

    /**
     * Percentages run from 0 at the bottom to 100 at the top, tick indices count from the bottom,
     * and onFinish fires on every ACTION_UP, whether or not the touch moved.
     */
    public interface VerticalHandlerProgress {
        void onProgress(int progress);

        void onClickIndex(int index);

        void onFinish();
    }

    public VerticalHandler(@NonNull Context context) {
        super(context);
        init();
    }

    public VerticalHandler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalHandler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getVerticalLine();
    }

    /**
     * A VerticalLine, or a ConstraintLayout whose first child is one, becomes vLine; any other
     * child with id tv_position becomes the thumb. Later matches overwrite earlier ones, and
     * nothing is cleared when there is no match.
     */
    private void getVerticalLine() {
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof VerticalLine) {
                    vLine = (VerticalLine) getChildAt(i);
                } else if (getChildAt(i) instanceof ConstraintLayout) {
                    View child = ((ConstraintLayout) getChildAt(i)).getChildAt(0);
                    if (child instanceof VerticalLine) {
                        vLine = (VerticalLine) child;
                    }
                } else {
                    if (getChildAt(i).getId() == R.id.tv_position) {
                        viewThumb = (TextView) getChildAt(i);
                        thumbHalfHeight = viewThumb.getHeight() / 2;
                    }
                }
            }
        }
    }


    /**
     * Centres the thumb at ticketPosition * averageHeight below the line's top. Example: line y
     * 40, averageHeight 50, position 2 and half height 15 give topMargin 40 + (100 - 15) = 125.
     */
    private void initViewThumb() {
        if (vLine == null || viewThumb == null) {
            return;
        }

        // Positions beyond the tick count are ignored, but a position equal to it is still placed.
        if (ticketPosition > vLine.getTicketLength()) {
            return;
        }

        RelativeLayout.LayoutParams relativeParams =
                (LayoutParams) viewThumb.getLayoutParams();//取控件View当前的布局参数
        relativeParams.topMargin = (int) (vLine.getY() + (int) (vLine.averageHeight() * ticketPosition - thumbHalfHeight));

        // The thumb becomes visible only here, once its margin has been computed.
        if (viewThumb.getVisibility() != View.VISIBLE) {
            viewThumb.setVisibility(View.VISIBLE);
        }

        viewThumb.setLayoutParams(relativeParams);
        vLine.setLinePosition(relativeParams.topMargin, viewThumb.getHeight());
    }

    /**
     * 初始化位置
     */
    public void initViewThumbPosition(int position) {
        // The index is stored before the checks so that the delayed placement uses it.
        ticketPosition = position;
        getVerticalLine();
        if (vLine == null || viewThumb == null) {
            return;
        }

        // A hidden thumb is placed from a Runnable posted 10 ms later; a visible one is placed at
        // once.
        if (viewThumb.getVisibility() != View.VISIBLE) {
            postDelayed(() -> {
                initViewThumb();
            }, 10);
        } else {
            initViewThumb();
        }
    }

    /**
     * DOWN, MOVE and UP are consumed once a line exists; other actions, and every action when
     * there is no line, go to RelativeLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getVerticalLine();

        if (vLine == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                proY = event.getY();
                moved = false;
                // Returning true on DOWN is what makes this view receive the MOVE and UP that
                // follow.
                return true;

            case MotionEvent.ACTION_MOVE:
                float dY = event.getY() - proY;
                if (dY != 0) {
                    moved = true;
                }
                // The new top is the thumb's current Y plus the finger's delta, so the thumb keeps
                // its offset from the finger.
                float y = viewThumb.getY() + dY;
                RelativeLayout.LayoutParams relativeParams =
                        (LayoutParams) viewThumb.getLayoutParams();//取控件viewThumb当前的布局参数
                // Out of range when the centre is above the line top or the top passes the line
                // bottom minus half the thumb; the thumb is then centred on the nearer end.
                // Example: line y 40, height 300, half 15: y 330 is clamped to 325.
                if (vLine.getY() > y + thumbHalfHeight || y > vLine.getY() + vLine.getHeight() - thumbHalfHeight) {
                    if (vLine.getY() > viewThumb.getY() + dY) {
                        relativeParams.topMargin = (int) (vLine.getY() - thumbHalfHeight);
                    } else {
                        relativeParams.topMargin = (int) (vLine.getY() + vLine.getHeight() - thumbHalfHeight);
                    }
                } else {
                    relativeParams.topMargin = (int) y;
                }

                if (handlerProgress != null) {
                    final float h = vLine.getRealHeight();
                    // Offset from the line top plus twice the top padding, taken as a percentage
                    // of the padded height, then clamped and inverted. Example: topMargin 100,
                    // line y 40, padding 0, height 300: 60/300 gives 20, reported as 80.
                    int realPosition = (int) ((relativeParams.topMargin - vLine.getY() + vLine.getPaddingTop() * 2));
                    float p = ((float) realPosition) / h * 100;
                    // Rounding to two places and then intValue drops the fraction, so 49.7 gives
                    // 49 while 49.996 gives 50.
                    p = new BigDecimal(p).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
                    if (p > 100) {
                        p = 100;
                    }

                    if (p < 0) {
                        p = 0;
                    }

                    p = 100 - p;
                    handlerProgress.onProgress((int) p);
                }

                viewThumb.setLayoutParams(relativeParams);
                vLine.setLinePosition(relativeParams.topMargin, viewThumb.getHeight());

                // Baseline for the next MOVE delta.
                proY = event.getY();

                return true;
            case MotionEvent.ACTION_UP:

                if (handlerProgress != null) {
                    handlerProgress.onFinish();
                }

                // After a drag, UP only ends the gesture; the tap handling below runs only when no
                // MOVE changed Y.
                if (moved) {
                    moved = false;
                    return true;
                }

                proY = event.getY();

                float y2 = event.getY();
                RelativeLayout.LayoutParams relativeParams_mover =
                        (LayoutParams) viewThumb.getLayoutParams();//取控件viewThumb当前的布局参数
                // On a tap the thumb is centred on the finger, and taps above or below the line
                // are pinned to its ends.
                if (vLine.getY() > y2 || y2 > vLine.getY() + vLine.getHeight()) {
                    if (vLine.getY() > y2) {
                        relativeParams_mover.topMargin = (int) (vLine.getY() - thumbHalfHeight);
                    } else {
                        relativeParams_mover.topMargin = (int) (vLine.getY() + vLine.getHeight() - thumbHalfHeight);
                    }
                } else {
                    relativeParams_mover.topMargin = (int) (y2 - thumbHalfHeight);
                }
                // When a tick lies under the thumb, the thumb snaps to it and its index is
                // reported; otherwise the percentage is reported as during a drag.
                ClickResult r = calPosition(relativeParams_mover.topMargin, viewThumb.getHeight());

                if (r != null) {
                    relativeParams_mover.topMargin = (int) r.position;
                }

                if (handlerProgress != null) {

                    if (r != null) {
                        // calPosition counts from the top, so the index is flipped to make the
                        // bottom tick 0.
                        handlerProgress.onClickIndex(vLine.getTicketLength() - 1 - r.index);
                    } else {
                        final float h = vLine.getRealHeight();
                        int realPosition = (int) ((relativeParams_mover.topMargin - vLine.getY() + vLine.getPaddingTop() * 2));
                        float p = ((float) realPosition) / h * 100;
                        p = new BigDecimal(p).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
                        if (p > 100) {
                            p = 100;
                        }

                        if (p < 0) {
                            p = 0;
                        }

                        p = 100 - p;
                        handlerProgress.onProgress((int) p);
                    }
                }

                viewThumb.setLayoutParams(relativeParams_mover);
                vLine.setLinePosition(relativeParams_mover.topMargin, viewThumb.getHeight());

                proY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The tick spacing matches VerticalLine.drawTicks. The first tick
     * whose offset lies strictly inside the thumb span (extended by paddingBottom) wins. Example:
     * spacing 100, span 80..120 hits tick 1. Returns null when no tick is covered.
     */
    private ClickResult calPosition(int y2, int height) {

        final int averageHeight = (vLine.getHeight() - vLine.getPaddingTop() - vLine.getPaddingBottom()) / Math.max(1, vLine.getTicketLength() - 1);

        for (int i = 0; i < vLine.getTicketLength(); i++) {
            float cy = i * averageHeight;
            // The thumb span is moved into the line's padded content frame, the same frame as cy.
            float top = y2 - vLine.getY() - vLine.getPaddingTop();
            float bottom = top + height + vLine.getPaddingBottom();

            if (cy > top && cy < bottom) {
                float position = vLine.getY() + cy + vLine.getPaddingTop() - thumbHalfHeight;
                ClickResult r = new ClickResult();
                r.index = i;
                r.position = position;
                return r;
            }
        }
        return null;
    }

    public void setHandlerProgress(VerticalHandlerProgress h) {
        handlerProgress = h;
    }

    /**
     * index counts from the top tick; position is the topMargin that centres the thumb on it.
     */
    public class ClickResult {
        public int index;
        public float position;
    }

    /**
     * Maps 0 to the line's bottom and 100 to its top over the full, unpadded height, without
     * calling onProgress. Example: line y 40, height 300, p 50, half 15 gives 40 + 300 - 150 - 15
     * = 175.
     */
    public void setProgress(int p) {
        getVerticalLine();

        if (vLine == null) {
            return;
        }

        Log.d(TAG, "progress : " + p + "vLine.getHeight() - (vLine.getHeight() / 100) * progress" + (vLine.getHeight() - (vLine.getHeight() / 100) * p));
        RelativeLayout.LayoutParams relativeParams =
                (LayoutParams) viewThumb.getLayoutParams();//取控件viewThumb当前的布局参数
        relativeParams.topMargin = (int) (vLine.getY() + vLine.getHeight() - (vLine.getHeight() / 100f) * p - thumbHalfHeight);
        viewThumb.setLayoutParams(relativeParams);
        vLine.setLinePosition(relativeParams.topMargin, viewThumb.getHeight());
    }

    public void setProgressStr(String str) {
        // The thumb must already be a child, since its text is set directly.
        getVerticalLine();
        viewThumb.setText(str);
    }


}
