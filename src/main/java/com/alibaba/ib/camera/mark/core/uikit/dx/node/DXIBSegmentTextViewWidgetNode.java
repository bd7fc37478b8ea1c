/*
 * Renders a horizontal, auto-centring strip of text segments as a DinamicX widget node. Template
 * values reach the node through the onSet*Attribute overrides, keyed by numeric attribute ids, and
 * are stored in the three public fields. onClone copies those fields onto another node.
 * onRenderView uses the fields to fill the inflated layout: it wraps segments in a
 * HorizontalAdapter, sets the starting index, and attaches a SegmentSelectChangeListener built
 * around this node. The adapter creates one text item per segment and restyles an item whenever
 * its selection state changes.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.node;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.AutoCenterHorizontalScrollView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import app.time.view.SegmentSelectChangeListener;
import app.util.text.TextFormatter;

public class DXIBSegmentTextViewWidgetNode extends DXWidgetNode {

    /**
     * Each element becomes one item in array order, shown through its toString.
     */
    public JSONArray segments;
    /**
     * Held as a long because it arrives through the long-attribute setter, and narrowed to int
     * only at render time.
     */
    public long currentIndex = 0;
    public boolean selected = false;


    /**
     * Returns a node holding only field defaults; attribute values reach it through the setters or
     * onClone.
     */
    @Override
    public DXWidgetNode build(Object o) {
        return new DXIBSegmentTextViewWidgetNode();
    }

    /**
     * Both attribute defaults equal the field initializers, so an unset attribute leaves selected
     * false and currentIndex 0.
     */
    @Override
    public int getDefaultValueForIntAttr(long l) {
        // "selected" attribute
        if (l == -4629414456649785886L) {
            return 0;
        }
        return super.getDefaultValueForIntAttr(l);
    }

    @Override
    public long getDefaultValueForLongAttr(long l) {
        // "currentIndex" attribute
        if (l == 18040265701821L) {
            return 0;
        }

        return super.getDefaultValueForLongAttr(l);
    }

    @Override
    public void onBindEvent(Context context, View view, long l) {
        super.onBindEvent(context, view, l);
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        // A null or differently typed source is ignored entirely, and super.onClone is skipped
        // too.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof DXIBSegmentTextViewWidgetNode)) {
            return;
        }

        super.onClone(dxWidgetNode, b);
        DXIBSegmentTextViewWidgetNode node = (DXIBSegmentTextViewWidgetNode) dxWidgetNode;
        currentIndex = node.currentIndex;
        selected = node.selected;
        // Only the reference is copied, so both nodes share the same JSONArray instance.
        segments = node.segments;
    }

    @Override
    public View onCreateView(Context context) {
        // With a null root the attachToRoot flag has no effect, and the inflated layout's root
        // view is returned.
        return LayoutInflater.from(context).inflate(R.layout.segment_text,null,true);
    }

    @Override
    public void onMeasure(int e, int f) {
        super.onMeasure(e, f);
    }



    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        // A new adapter is created on every render, so the items always reflect the segments array
        // as it is now.
        HorizontalAdapter adapter = new HorizontalAdapter(context,this.segments);

        AutoCenterHorizontalScrollView hs = view.findViewById(R.id.auto_center_horizontal);
        // The long is converted through its decimal string, so 3L becomes "3" and then 3; a value
        // outside int range throws NumberFormatException.
        hs.setCurrentIndex(Integer.parseInt(""+this.currentIndex));
        hs.setAdapter(adapter);
        hs.setOnSelectChangeListener(new SegmentSelectChangeListener(this));
    }

    /**
     * Supplies item views and selection styling to the scroll view, over whatever array it is
     * given.
     */
    public class HorizontalAdapter implements AutoCenterHorizontalScrollView.HAdapter {
        public JSONArray items = new JSONArray();
        public Context context;
        public String logTag = "AutoCenter";
        public HorizontalAdapter(Context cxt, JSONArray items) {
            super();
            this.items = items;
            this.context = cxt;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemView(int pos) {
            // Each call inflates a fresh item view, and earlier views are not reused.
            final View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_take_media, null, true);
            final HViewHolder holder = new HViewHolder(itemView);
            holder.titleView.setText(items.get(pos).toString());
            return holder;
        }

        @Override
        public void onSelectStateChanged(RecyclerView.ViewHolder holder, int pos,
                                         boolean state) {
            TextFormatter.logDebugWithInt("onSelectStateChanged=",pos,logTag);
            // Assumes the holder came from getItemView and that the text view's parent is a
            // ConstraintLayout, because of both casts.
            final TextView textView = ((HViewHolder) holder).titleView;
            final Resources res = textView.getContext().getResources();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    textView.getLayoutParams();
            // Selected items get 14dp black text with a 6-pixel top margin, and unselected items
            // get 12dp gray text with no margin. Reassigning the layout params makes the margin
            // change apply.
            if (state) {
                layoutParams.topMargin = 6;
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setTextColor(res.getColor(R.color.text_title_black));
            } else {
                layoutParams.topMargin = 0;
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTextColor(res.getColor(R.color.text_gray));
            }
        }

        public class HViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public HViewHolder(@NonNull View itemView) {
                super(itemView);
                // Looks up the title view once per holder, so later restyling needs no new lookup.
                titleView = itemView.findViewById(R.id.itemTextView);
            }
        }
    }

    @Override
    public void onSetIntAttribute(long l, int i) {
        // "selected" attribute
        if (l == -4629414456649785886L) {
            // Any nonzero value, such as 1 or -1, counts as true.
            selected = i != 0;
            return;
        }
        super.onSetIntAttribute(l, i);
    }

    @Override
    public void onSetListAttribute(long l, JSONArray array) {
        // "segments" attribute
        if (l == 10222230114963035L) {
            // Stored by reference and read only at the next render.
            this.segments = array;
            return;
        }
        super.onSetListAttribute(l, array);
    }

    @Override
    public void onSetLongAttribute(long l, long i) {
        // "currentIndex" attribute
        if (l == 18040265701821L) {
            currentIndex = i;
            return;
        }
        super.onSetLongAttribute(l, i);
    }


    /**
     * Factory that builds a default node, as the node's own build method does.
     */
    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new DXIBSegmentTextViewWidgetNode();
        }



    }
}
