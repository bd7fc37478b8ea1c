/*
 * Draws a grouped bar chart from a Builder: horizontal grid lines with right-aligned scale labels,
 * then one slot per group holding a tilted, shortened label and side-by-side bars scaled against
 * the last yAxis value. onLayout derives the plot height from the view height minus a bottom label
 * band. onDraw reads the scale top and the baseline from the builder, then calls drawXAxis and
 * drawYAxis in that order. The two passes share state through fields: drawXAxis sets lineStartX,
 * which drawYAxis uses to place each slot, and the one Rect in mBound is reused for every text
 * measurement.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.mpaas.mas.adapter.api.MPLogger

class IBBarChartView : View {
    private var builder: Builder? = null
    /**
     * Scratch rectangle filled by each getTextBounds call; its value only holds until the next
     * measurement.
     */
    private var mBound: Rect? = null
    private var mWidth = 0
    private var mHeight = 0
    private var mPaint: Paint? = null
    private var mChartPaint: Paint? = null
    private var mXAxisPaint: TextPaint? = null
    private var mYAxisPaint: TextPaint? = null
    private var xAxisMaxValue = 0F
    /**
     * Right edge of the scale labels; drawXAxis replaces this starting value on every draw before
     * anything uses it.
     */
    private var lineStartX = 50F
    /**
     * Height reserved under the plot for the tilted group labels; onLayout adds the text size to
     * it.
     */
    private var baseBottomTipsHeight = 82F
    private var bottomTipsHeight = baseBottomTipsHeight
    private var barMaxHeight = 0F
    private val tipsMarginLine = 10f
    private val barMargin = 20f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Delegates to the one-argument constructor, so init has created the paints before the builder
     * is stored.
     */
    constructor(context: Context, builder: Builder) : this(context) {
        this.builder = builder
    }

    private var xAxisMaxValueLabel = ""
    private fun drawText(
        canvas: Canvas, content: String, textStartX: Float, baseLineY: Float,
        paint: Paint?, rotateAngle: Float
    ) {
        // The canvas is rotated about the text anchor and rotated back afterwards, so later
        // drawing is not tilted; a negative angle turns the text counter-clockwise.
        if (rotateAngle != 0f) {
            canvas.rotate(
                rotateAngle,
                textStartX,
                baseLineY
            )
        }
        canvas.drawText(
            content,
            textStartX,
            baseLineY,
            paint!!
        )
        if (rotateAngle != 0f) {
            canvas.rotate(
                -rotateAngle,
                textStartX,
                baseLineY
            )
        }
    }

    private var bottomLineY = 0f
    /**
     * Draws the scale labels and horizontal grid lines, and sets lineStartX from the width of the
     * last yAxis label.
     */
    private fun drawXAxis(canvas: Canvas, builder: Builder) {
        mPaint?.strokeWidth = builder.lineWidth

        // Spreads the labels evenly over the plot height, e.g. barMaxHeight 494 with 3 labels
        // gives rows 247 apart.
        val itemHeight =
            barMaxHeight / (builder.yAxis.size - 1)
        mXAxisPaint?.run {
            color = Color.parseColor("#6B7482")
            textSize = builder.tipsTextSize
            getTextBounds(
                xAxisMaxValueLabel,
                0,
                xAxisMaxValueLabel.length,
                mBound
            )
        }
        // Bounds are measured from the text origin, so right is the label's width and the grid
        // starts where that label ends.
        mBound?.run { lineStartX = right.toFloat() }

        var i = builder.yAxis.size - 1
        while (i >= 0) {
            // i runs from the bottom row upward while yAxisIndex runs from 0, so yAxis[0] sits at
            // the bottom row and the last entry at the top.
            val yAxisIndex = builder.yAxis.size - 1 - i
            val yAxisModel = builder.yAxis[yAxisIndex]
            mXAxisPaint?.run {
                getTextBounds(
                    yAxisModel.label, 0,
                    yAxisModel.label.length, mBound
                )
                var startX = 0F
                mBound?.run {
                    // Subtracting each label's own width right-aligns every label against
                    // lineStartX.
                    startX =
                        lineStartX - right
                    MPLogger.debug(
                        "IBChartView", "lineStartX ${lineStartX} ---- startX $startX" +
                            " ---- rect.right: ${right}"
                    )
                }


                canvas.drawText(
                    yAxisModel.label,
                    startX,
                    itemHeight * i + builder.tipsTextSize,
                    mXAxisPaint!!
                )
            }

            // Grid lines sit half a text size below the row top, e.g. rows at 0, 247 and 494 with
            // text size 24 give lines at 12, 259 and 506; only the bottom row uses the darker
            // colour.
            val startY = itemHeight * i + builder.tipsTextSize / 2
            mPaint?.run {
                if (i == builder.yAxis.size - 1) {
                    color = Color.parseColor("#6B7482")
                    canvas.drawLine(
                        lineStartX + tipsMarginLine,
                        startY,
                        mWidth - 0f,
                        startY,
                        this
                    )
                } else {
                    color = Color.parseColor("#E1E2E5")
                    canvas.drawLine(
                        lineStartX + tipsMarginLine,
                        startY,
                        mWidth - 0f,
                        startY,
                        this
                    )
                }
            }
            i--
        }
    }

    private fun drawYAxis(canvas: Canvas, builder: Builder) {
        // Divides the space right of the labels evenly among the groups, e.g. (1000 - 60 - 10) / 5
        // = 186 per slot.
        val itemWidth = (mWidth - lineStartX - tipsMarginLine) / builder.barData.size
        builder.barData.forEachIndexed { barDataIndex, barModel ->
            // draw xAxis label
            mYAxisPaint?.run {
                color = Color.parseColor("#6B7482")
                textSize = builder.tipsTextSize
                textAlign = Paint.Align.CENTER
                var subLabel: String = barModel.label
                // Labels longer than four characters are cut to their first four before they are
                // measured and drawn.
                if (!TextUtils.isEmpty(subLabel) && subLabel.length > 4) {
                    subLabel = subLabel.substring(0, 4)
                }
                getTextBounds(
                    subLabel, 0,
                    subLabel.length, mBound
                )
                // Centre of this slot, e.g. index 1 with slots 186 wide and lineStartX 60 gives 60
                // + 372 - 93 + 10 = 349.
                val startX =
                    lineStartX +
                        itemWidth * (barDataIndex + 1) - (1 * itemWidth / 2) + tipsMarginLine
                //全是倾斜的
                mBound?.run {
                    // The baseline sits half the text height below the middle of the bottom band.
                    drawText(
                        canvas, subLabel, startX,
                        mHeight - bottomTipsHeight / 2 +
                            height() / 2 * 1,
                        mYAxisPaint, -35f
                    )
                }
            }

            // Each bar takes an equal share of the slot after a 20 margin on both sides and 2
            // between bars, e.g. slot 100 with 3 bars gives (100 - 40 - 4) / 3 ≈ 18.7.
            mChartPaint?.run {
                // draw bars
                val itemWidth2 =
                    (itemWidth - 2 * barMargin - 2 * (barModel.items.size - 1)) / barModel.items.size
                var startX = lineStartX +
                    itemWidth * barDataIndex + barMargin + tipsMarginLine
                barModel.items.forEach {
                    color = Color.parseColor(it.color)//颜色

                    style = Paint.Style.FILL
                    var height = 1F
                    try {
                        val value = it.value?.toFloat() ?: 0f
                        // Height is proportional to the scale top, e.g. value 50 with scale top
                        // 100 and barMaxHeight 494 gives 247; a positive value that would round to
                        // nothing is kept at least 1 high.
                        height = value / xAxisMaxValue * (barMaxHeight)
                        if (height < 1 && value > 0) {
                            height = 1f
                        }
                    } catch (e: Exception) {
                        MPLogger.debug("IBChartView", "数据类型转换错误 ${e.localizedMessage}")
                        // An empty or non-numeric value throws during toFloat and yields a bar of
                        // zero height.
                        height = 0f
                    }
                    canvas.drawRect(
                        startX, bottomLineY - height, startX + itemWidth2,
                        bottomLineY, this
                    )

                    // Advances past this bar plus the 2 gap that the width formula already
                    // subtracted.
                    startX += itemWidth2 + 2
                }
            }
        }
    }

    @SuppressLint("Range")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        builder?.run {

            // The last yAxis entry is the top of the scale; bars are scaled against its value.
            xAxisMaxValue = yAxis.last().value.toFloat()
            xAxisMaxValueLabel = yAxis.last().label
            // Simplifies to barMaxHeight + tipsTextSize / 2 - lineWidth / 2, the bottom grid line
            // raised by half its stroke, so bars end on top of that line.
            bottomLineY =
                mHeight - (mHeight - barMaxHeight - tipsTextSize / 2) - lineWidth / 2
            //画X轴
            drawXAxis(canvas, this)
            //画Y轴
            drawYAxis(canvas, this)
        }
    }

    /**
     * Only an EXACTLY spec is used as given; any other mode gets half the offered size, e.g.
     * AT_MOST 1080 gives 540.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 测量控件大小
        // 得到控件宽度、高度的具体大小,单位是像素
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // 得到控件的宽度、高度的测量模式(精确值或最大值)SpecMode
        val mWidthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val mHeightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        // 通过测量模式进行条件判断,设置控件具体的大小
        setMeasuredDimension(
            if (mWidthSpecMode == MeasureSpec.EXACTLY) w
            else w * 1 / 2,
            if (mHeightSpecMode == MeasureSpec.EXACTLY) h
            else h * 1 / 2,
        )
    }

    private fun init() {
        mPaint = Paint()
        mPaint?.apply { isAntiAlias = true }
        mBound = Rect()
        mChartPaint = Paint()
        mChartPaint?.apply { isAntiAlias = true }
        mXAxisPaint = TextPaint()
        mXAxisPaint?.apply { isAntiAlias = true }
        mYAxisPaint = TextPaint()
        mYAxisPaint?.apply { isAntiAlias = true }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Sizes are cached here because both draw passes compute positions from mWidth and
        // mHeight.
        mWidth = width
        mHeight = height

        builder?.run {
            // With the default text size 24 the band is 82 + 24 = 106, so a 600-high view leaves
            // 494 for bars.
            bottomTipsHeight = baseBottomTipsHeight + tipsTextSize
            barMaxHeight = mHeight - bottomTipsHeight
        }
        MPLogger.debug("IBChartView", "mHeight $mHeight  bottomTipsHeight $bottomTipsHeight" +
            "  barMaxHeight $barMaxHeight")
    }

    fun setBuilder(builder: Builder?) {
        this.builder = builder
        // onLayout sizes the bars from the builder, so a builder set after layout lays out again.
        requestLayout()
        invalidate()
    }

    fun getBuilder(): Builder? {
        return builder
    }

    class Builder {
        var context: Context? = null
        var tipsTextColor = 0xAFB4BC

        var tipsTextSize = 24f
        var yAxis = listOf<YAxisModel>(YAxisModel())

        var barData = listOf<ChartModel>()
        var lineWidth = 2f
        var borderColor = 0x6B7482
        var splitLineColor = 0xE1E2E5
        /**
         * Returns null when no context has been set.
         */
        fun build(): IBBarChartView? = context?.run { IBBarChartView(this, this@Builder) }
    }

    /**
     * Serves as both a group (label and items) and a single bar (value and color) inside a group's
     * items.
     */
    class ChartModel {
        var label = ""
        var code = ""
        var value = ""
        var color = ""
        var items: List<ChartModel> = ArrayList()
    }

    class YAxisModel {
        var value = 0
        var label = ""
    }
}
