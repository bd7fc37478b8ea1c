// Stand-in for DinamicX's (the maker's renderer) text node: text, colour and size (template
// attributes "text", "textColor", "textSize" in sp), drawn by a DXNativeFastText; the shadow set on
// textPaint is passed on to the view.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeFastText;

public class DXFastTextWidgetNode extends DXWidgetNode {
    public CharSequence text = "";
    public int textColor = 0xFF000000;
    public float textSize = 14;
    public TextPaint textPaint = new TextPaint();

    @Override
    public DXWidgetNode build(Object param) {
        return new DXFastTextWidgetNode();
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void onClone(DXWidgetNode source, boolean deepClone) {
        if (source instanceof DXFastTextWidgetNode) {
            DXFastTextWidgetNode s = (DXFastTextWidgetNode) source;
            text = s.text;
            textColor = s.textColor;
            textSize = s.textSize;
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new DXNativeFastText(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (!(view instanceof DXNativeFastText)) {
            return;
        }
        DXNativeFastText tv = (DXNativeFastText) view;
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (textPaint.getShadowLayerRadius() > 0) {
            tv.setShadowLayer(textPaint.getShadowLayerRadius(), textPaint.getShadowLayerDx(),
                    textPaint.getShadowLayerDy(), textPaint.getShadowLayerColor());
        }
    }
}
