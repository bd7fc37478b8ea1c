/*
 * Draws an open ring gauge of 220 degrees whose coloured part follows progress, with a bold value
 * text and a smaller label stacked near its centre. Every colour, size and text comes from the
 * Builder, which is read again on each onDraw; with no builder nothing is drawn. onMeasure stores
 * the measured size that onDraw uses for the ring and the text, so drawing relies on measurement
 * having run.
 */
package com.alibaba.ib.camera.mark.core.uikit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View

private const val TAG = "ArcChartView"

class IBArcChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * Changes show only on the next draw, since nothing here calls invalidate.
     */
    var builder: Builder? = null

    var backgroundPaint: Paint = Paint()
    var progressPaint: Paint = Paint()
    var textPaint: TextPaint = TextPaint()

    constructor(context: Context, builder: Builder) : this(context) {
        this.builder = builder
        Log.d(TAG, "$builder")

    }

    override
    fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        builder?.let {
            backgroundPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = it.strokeWidth
                color = it.fillColor
            }
            progressPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = it.strokeWidth
                color = it.strokeColor
            }

            Log.d(TAG, "fill ${it.fillColor} stroke ${it.strokeColor}")
            // Only the value 2 switches both paints to round caps; any other value leaves the caps
            // as they are.
            if (it.strokeCap == 2) {
                progressPaint.strokeCap = Paint.Cap.ROUND
                backgroundPaint.strokeCap = Paint.Cap.ROUND
            }

            // The ring's box is a square sized from the width alone, inset by half the stroke so
            // the line stays inside the view; a width of 200 and a stroke of 4 give 2 to 198 on
            // both axes.
            val oval = RectF(
                it.strokeWidth / 2,
                it.strokeWidth / 2,
                viewWidth - it.strokeWidth / 2,
                viewWidth - it.strokeWidth / 2
            )
            // 画环形背景

            canvas.apply {
                // Angles run clockwise from three o'clock, so starting at -200 and sweeping 220
                // goes from just below the left side, over the top, to just below the right side;
                // progress 0.3 fills the first 66 degrees of that path.
                drawArc(oval, -200f, 220f, false, backgroundPaint)
                // 画环形进度条
                drawArc(oval, -200f, (220f * it.progress).toFloat(), false, progressPaint)
            }

            textPaint.apply {
                color = it.valueColor
                textSize = it.valueTextSize
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.CENTER
            }
            val fontMetrics = textPaint.fontMetrics
            val top = fontMetrics.top
            var bottom = fontMetrics.bottom
            // Subtracting half of top plus bottom centres the value text on the ring's centre, and
            // viewHeight / 6 then lifts it; a height of 120 lifts it 20 pixels.
            val baseline = oval.centerY() - top / 2 - bottom / 2 - viewHeight / 6

            canvas.drawText(
                it.valueText, oval.centerX(), baseline, textPaint
            )

            textPaint.apply {
                color = it.labelColor
                textSize = it.labelTextSize
                typeface = Typeface.DEFAULT
                textAlign = Paint.Align.CENTER
            }
            bottom = textPaint.fontMetrics.bottom
            // Places the label 30 pixels plus its own font's bottom descent below the value
            // baseline.
            val labelBaseline = bottom + 30 + baseline

            canvas.drawText(
                it.labelText, oval.centerX(), labelBaseline, textPaint
            )
        }

    }

    override
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()

    }


    class Builder constructor() {

        var context: Context? = null

        var fillColor: Int = 0xFFE1E2E5.toInt()

        var strokeColor: Int = 0xFF3576D6.toInt()
        var strokeWidth: Float = 4f
        var progress: Double = 0.3

        var labelText: String = "整改率"
        var labelTextSize: Float = 12f
        var labelColor: Int = 0xFF6B7482.toInt()

        var valueText: String = "30%"
        var valueTextSize: Float = 18f
        var valueColor: Int = 0xFF3A4658.toInt()

        var strokeCap = 1
    }
}
