/*
 * Binds a templated node's attributes to an IBArcChartView ring-progress view. The framework sets
 * attributes by numeric key through the onSet*Attribute methods, which store them in the public
 * fields below. getDefaultValueFor*Attr supplies defaults for some keys. onCreateView builds the
 * view around the shared builder, and onRenderView copies the stored fields into that builder and
 * hands it back to the view. onClone carries the stored fields over from another node of the same
 * class.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.node

import android.content.Context
import android.view.View
import com.alibaba.ib.camera.mark.core.uikit.view.IBArcChartView
import com.taobao.android.dinamicx.widget.DXWidgetNode

// 环形进度图
class DXIBArcChartViewWidgetNode : DXWidgetNode() {

    /**
     * Each node has one builder. onCreateView passes it to the new view, and onRenderView refills
     * and reassigns it. onClone does not copy it, so a clone keeps its own builder.
     */
    private var builder = IBArcChartView.Builder()

    /**
     * Returns a fresh node holding only the field initial values. Attribute values arrive later
     * through the onSet* methods or onClone.
     */
    override fun build(obj: Any?): DXWidgetNode {
        return DXIBArcChartViewWidgetNode()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onBindEvent(context: Context?, view: View?, eventId: Long) {
        super.onBindEvent(context, view, eventId)
    }

    /**
     * Colours are ARGB ints. These initial values match what getDefaultValueForIntAttr returns for
     * the same keys, so an unset attribute and a defaulted one agree.
     */
    var bgColor: Int = 0xffe1e2e5.toInt()
    var progressColor: Int = 0xff3576d6.toInt()
    var endColor: Int = 0xff3a4658.toInt()
    var label: String? = null
    var unit: String? = null
    var centerColor: Int = 0xff6b7482.toInt()
    var strokeWidth: Int = 1
    var startAngle: Int = 0
    var progress: Double = 0.0
    var textColor: Int = 0
    var textSize: Int = 0
    var maxValue: Int = 0


    override fun onSetIntAttribute(key: Long, value: Int) {
        // Unrecognised keys are passed to super so that the base class still receives its own
        // attributes.
        when (key) {
            -3967163680629586513L -> {
                bgColor = value
            }
            5064261643976505411L -> {
                strokeWidth = value
            }
            -1126228414123718592L -> {
                textColor = value
            }
            5325454264113461484L -> {
                textSize = value
            }
            -1442710627541559887L -> {
                startAngle = value
            }
            5737767606580872653L -> {
                centerColor = value
            }
            1904134416384250786L -> {
                progressColor = value
            }
            3556587056964393125L -> {
                endColor = value
            }
            6751005219504497256L -> {
                maxValue = value
            }
            else -> {
                super.onSetIntAttribute(key, value)
            }
        }
    }

    override fun onRenderView(context: Context?, view: View?) {
        super.onRenderView(context, view)
        // Only an IBArcChartView receives values. Any other view type leaves the builder
        // untouched.
        if (view is IBArcChartView) {
            builder.fillColor = bgColor
            builder.strokeColor = progressColor
            builder.strokeWidth = startAngle.toFloat()
            builder.progress = progress
            builder.valueTextSize = textColor.toFloat()
            builder.valueColor = endColor
            // A label or unit that was never set is rendered as an empty string.
            builder.valueText = label.orEmpty()
            builder.labelText = unit.orEmpty()
            builder.labelColor = centerColor
            builder.labelTextSize = maxValue.toFloat()
            builder.strokeCap = strokeWidth
            // Reassigning the builder is how the view receives the values refilled above on every
            // render.
            view.builder = builder
        }
    }

    override fun onCreateView(context: Context?): View? {
        // The context is stored on the builder before the view is constructed from it. A null
        // context yields no view.
        builder.context = context
        return context?.let { IBArcChartView(it, builder) }
    }

    override fun onSetStringAttribute(key: Long, value: String?) {
        // A null value is stored as is. onRenderView later turns it into an empty string.
        when (key) {
            7048649404698085793L -> {
                label = value
            }
            38178040921L -> {
                unit = value
            }
            else -> {
                super.onSetStringAttribute(key, value)
            }
        }
    }

    override fun getDefaultValueForIntAttr(key: Long): Int {
        // Only five int keys have defaults here. The textColor, textSize, startAngle and maxValue
        // keys fall through to super.
        return when (key) {
            -3967163680629586513L -> {
                0xffe1e2e5.toInt()
            }
            5064261643976505411L -> {
                1
            }
            3556587056964393125L -> {
                0xff3a4658.toInt()
            }
            1904134416384250786L -> {
                0xff3576d6.toInt()
            }
            5737767606580872653L -> {
                0xff6b7482.toInt()
            }
            else -> {
                return super.getDefaultValueForIntAttr(key)
            }
        }
    }

    override fun getDefaultValueForDoubleAttr(key: Long): Double {
        // Progress is the only double attribute, and it defaults to 0.0, the same as its field's
        // initial value.
        return when (key) {
            5212363967675167224L -> {
                0.0
            }
            else -> {
                return super.getDefaultValueForDoubleAttr(key)
            }
        }
    }

    override fun onSetDoubleAttribute(key: Long, value: Double) {
        when (key) {
            5212363967675167224L -> {
                progress = value
            }
            else -> {
                super.onSetDoubleAttribute(key, value)
            }
        }
    }

    override fun onClone(dxWidgetNode: DXWidgetNode?, deepClone: Boolean) {
        // A null source or one of another class returns before super.onClone, so nothing at all is
        // copied in that case.
        if (dxWidgetNode == null || dxWidgetNode is DXIBArcChartViewWidgetNode == false) {
            return
        }
        super.onClone(dxWidgetNode, deepClone)
        bgColor = (dxWidgetNode as DXIBArcChartViewWidgetNode).bgColor
        strokeWidth = dxWidgetNode.strokeWidth
        startAngle = dxWidgetNode.startAngle
        progress = dxWidgetNode.progress
        label = dxWidgetNode.label
        endColor = dxWidgetNode.endColor
        textColor = dxWidgetNode.textColor
        textSize = dxWidgetNode.textSize
        progressColor = dxWidgetNode.progressColor
        unit = dxWidgetNode.unit
        centerColor = dxWidgetNode.centerColor
        maxValue = dxWidgetNode.maxValue
    }
}
