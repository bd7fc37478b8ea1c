/*
 * Draws a white vertical line with a column of tick dots and leaves a gap where a
 * VerticalHandler's thumb sits. The owner first calls setTicks, which sets the count and creates
 * the paints, then setLinePosition on every thumb move. The thumb's top is in the parent's
 * coordinates, so drawing subtracts getY() to bring it into this view. Ticks are spread evenly
 * over the padded height, and any tick covered by the thumb is skipped.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class VerticalLine extends View {

    /**
     * While the count is 0 nothing is drawn, and drawTicks returns before touching the paints.
     */
    private int ticketLength = 0;
    private int mTickWith;
    /**
     * 控件的高度
     */
    private int mMeasureHeight;
    /**
     * 控件的宽度
     */
    private int mMeasuredWidth;

    /**
     * 左边
     */
    private float mLeft;

    /**
     * 右边
     */
    private float mRight;

    private Paint mStockPaint;
    private Paint mLinePaint;
    /**
     * Thumb topMargin in the parent's coordinates, not this view's.
     */
    private int thumbTop = 0;
    private int thumbHeight = 0;

    public VerticalLine(Context context) {
        super(context);
    }

    public VerticalLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    private void drawTicks(Canvas canvas) {
        // Returning here also keeps the paints, which only setTicks creates, from being used
        // before they exist.
        if (ticketLength <= 0) {
            return;
        }
        //清除上一次的canvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // With the thumb above the padded top, only the part below the thumb is drawn; near the
        // bottom (within both paddings plus 10 px) only the part above is drawn; otherwise the
        // line is split around the thumb.
        if (thumbTop < getY() + getPaddingTop()) {
            canvas.drawLine(mMeasuredWidth / 2, thumbTop - getY() + thumbHeight, mMeasuredWidth / 2, getHeight() - getPaddingBottom(), mLinePaint);
        } else if (thumbTop + thumbHeight + getPaddingTop() + 10 + getPaddingBottom() > getY() + getHeight()) {
            canvas.drawLine(mMeasuredWidth / 2, 0 + getPaddingTop(), mMeasuredWidth / 2, thumbTop - getY(), mLinePaint);
        } else {
            if (thumbTop >= getY() + getPaddingTop()) {
                float p = thumbTop - getY();
                canvas.drawLine(mMeasuredWidth / 2, 0 + getPaddingTop(), mMeasuredWidth / 2, p, mLinePaint);
                canvas.drawLine(mMeasuredWidth / 2, p + thumbHeight, mMeasuredWidth / 2, getHeight() - getPaddingBottom(), mLinePaint);
            } else {
                canvas.drawLine(mMeasuredWidth / 2, 0 + getPaddingTop(), mMeasuredWidth / 2, getHeight() - getPaddingBottom(), mLinePaint);
            }
        }
        /**
         * 总高度 / 对应几个刻度
         */
        final int averageHeight = (mMeasureHeight - getPaddingTop() - getPaddingBottom()) / Math.max(1, ticketLength - 1);

        // The spacing splits the padded height into ticketLength - 1 gaps, so the first and last
        // ticks sit on the paddings; Math.max prevents division by zero with one tick. Example:
        // height 320, padding 10 each, 4 ticks gives 100.
        for (int i = 0; i < ticketLength; i++) {
            /**
             * 刻度所在的顶部
             */
            float cy = i * averageHeight;
            float top = thumbTop - getY() - getPaddingTop();
            float bottom = top + thumbHeight + getPaddingBottom();

            // A tick is hidden when it lies within the thumb span, whose bottom is extended by
            // paddingBottom.
            if (cy < top || cy > bottom) {
                mStockPaint.setColor(Color.parseColor("#FFFFFF"));
                canvas.drawCircle(mMeasuredWidth / 2, cy + getPaddingTop(), 10, mStockPaint);
            }
        }
    }

    /**
     * Used to place the thumb at a start index; it divides by ticketLength rather than
     * ticketLength - 1, so its step is smaller than the drawn spacing.
     */
    public int averageHeight() {
        final int averageHeight = (mMeasureHeight - getPaddingTop() - getPaddingBottom()) / ticketLength;
        return averageHeight;
    }

    /**
     * The padded height that drag percentages are measured against; it is 0 until the first
     * measure.
     */
    public int getRealHeight() {
        return mMeasureHeight - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes are cached on every measure, so drawing uses the last measured height.
        initSeekBarInfo();
    }

    /**
     * 初始化一些常用值 比如控件的长度和左右坐标
     */
    private void initSeekBarInfo() {
        mMeasuredWidth = getMeasuredWidth();
        mMeasureHeight = getMeasuredHeight();
        mLeft = this.getPaddingLeft();
        mRight = getMeasuredWidth() - getPaddingRight();
    }

    private void initStrokePaint() {
        if (mStockPaint == null) {
            mStockPaint = new Paint();
        }

        // 去除画笔锯齿
        mStockPaint.setAntiAlias(true);

        if (mLinePaint == null) {
            mLinePaint = new Paint();
        }

        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#FFFFFF"));
        //设置画笔的粗细
        mLinePaint.setStrokeWidth(2);
    }

    /**
     * Each thumb move redraws the line and also requests a layout pass.
     */
    public void setLinePosition(int top, int height) {
        thumbTop = top;
        thumbHeight = height;
        invalidate();
        requestLayout();
    }

    /**
     * The paints are created before the count is set, so ticks can be drawn on the following
     * redraw.
     */
    public void setTicks(int length) {
        initStrokePaint();
        ticketLength = length;
        requestLayout();
        invalidate();
    }

    public int getTicketLength() {
        return ticketLength;
    }
}
