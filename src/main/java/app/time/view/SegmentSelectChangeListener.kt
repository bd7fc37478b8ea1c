/*
 * Forwards a selection change from the auto-centering horizontal scroll view to the segment text
 * widget. Each new position is logged at debug level, packed into a view event and posted to the
 * widget, so the widget's event handling sees the selected segment.
 */
package app.time.view

import com.alibaba.ib.camera.mark.core.uikit.dx.node.DXIBSegmentTextViewWidgetNode
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.AutoCenterHorizontalScrollView
import com.mpaas.mas.adapter.api.MPLogger
import com.taobao.android.dinamicx.expression.event.DXViewEvent

class SegmentSelectChangeListener(val widget: DXIBSegmentTextViewWidgetNode) :
        AutoCenterHorizontalScrollView.OnSelectChangeListener {

    override fun onSelectChange(position: Int) {
        MPLogger.debug("AutoCenterHorizontalScrollView", "AutoCenterHorizontalScrollView : $position")
        // Event id posted to the widget when the selected segment changes
        val ev = DXViewEvent(5288679823228297259L)
        ev.c = position
        widget.postEvent(ev)
    }
}
