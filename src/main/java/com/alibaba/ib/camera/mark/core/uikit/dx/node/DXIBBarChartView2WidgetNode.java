/*
 * Hosts an IBBarChartView inside a DinamicX template. List attributes fill barData and yAxis.
 * onCreateView styles one shared IBBarChartView.Builder and builds the chart from it. onRenderView
 * refills that same builder from the current arrays and hands it to the existing chart.
 * populateBuilder is where the raw JSON arrays become typed chart models, and both creation and
 * re-render go through it.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.node;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.IBBarChartView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.ArrayList;

public class DXIBBarChartView2WidgetNode extends DXWidgetNode {
    public JSONArray barData;
    public JSONArray yAxis;
    /**
     * One builder per node, reused by onCreateView and onRenderView. The styling set at creation
     * (context, line width, tips color and size) stays on it when later renders replace only the
     * data lists.
     */
    public IBBarChartView.Builder builder = new IBBarChartView.Builder();

    public DXIBBarChartView2WidgetNode() {
    }

    /**
     * Converts each element of yAxis and barData, in array order, into YAxisModel or ChartModel
     * with fastjson's getObject, then passes the lists to the builder. A null or empty array
     * leaves the builder's previous list in place. Any failure is logged at debug level with the
     * exception's message and stops the rest of the work. If yAxis converted but barData failed,
     * the builder keeps the new y axis with the earlier bars.
     */
    public final void populateBuilder(IBBarChartView.Builder builder) {
        try {
            JSONArray yAxisEntry = this.yAxis;
            if ((yAxisEntry != null) && (yAxisEntry.size() > 0)) {
                ArrayList<IBBarChartView.YAxisModel> y = new ArrayList<>();
                for (int index = 0; index < yAxisEntry.size(); index++) {
                    IBBarChartView.YAxisModel yAxisModel = yAxisEntry.getObject(index, IBBarChartView.YAxisModel.class);
                    y.add(yAxisModel);
                }
                builder.setYAxis(y);
            }
            JSONArray barDataEntry = this.barData;
            if ((barDataEntry != null) && (barDataEntry.size() > 0)) {
                ArrayList<IBBarChartView.ChartModel> barData = new ArrayList<>();
                for (int index = 0; index < barDataEntry.size(); index++) {
                    IBBarChartView.ChartModel chartModel1 = barDataEntry.getObject(index, IBBarChartView.ChartModel.class);
                    barData.add(chartModel1);
                }
                builder.setBarData(barData);
            }
        } catch (Exception error) {
            Log.d("DXIBBarChartView", new StringBuilder().toString() + error.getLocalizedMessage());
        }
    }


    @Override
    public DXWidgetNode build(Object param) {
        return new DXIBBarChartView2WidgetNode();
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);

    }

    /**
     * Copies both data arrays from target by reference. The builder is not copied, so the clone
     * styles and fills its own.
     */
    @Override
    public void onClone(DXWidgetNode target, boolean superClone) {
        if (target == null || !(target instanceof DXIBBarChartView2WidgetNode)) {
            return;
        } else {
            super.onClone(target, superClone);
        }
        DXIBBarChartView2WidgetNode handle = (DXIBBarChartView2WidgetNode) target;
        this.barData = handle.barData;
        this.yAxis = handle.yAxis;
    }

    @Override
    public View onCreateView(Context context) {
        builder.setContext(context);
        builder.setLineWidth(2.0F);
        builder.setTipsTextColor(3503830);
        builder.setTipsTextSize((float) 30);
        populateBuilder(builder);
        IBBarChartView chartView = builder.build();
        return chartView;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);

        // Only a chart view gets the refreshed builder; any other view is left as it is.
        if (view instanceof IBBarChartView) {
            populateBuilder(builder);
            ((IBBarChartView) view).setBuilder(builder);
        }
    }

    @Override
    public void onSetListAttribute(long index, JSONArray array) {
        // Each of the two ids routes its list into one field; every other id goes to the
        // superclass.
        if (index == 4691410309461805494L) {
            this.barData = array;
        } else if (index == 20318486429043L) {
            this.yAxis = array;
        } else {
            super.onSetListAttribute(index, array);
        }
    }

}
