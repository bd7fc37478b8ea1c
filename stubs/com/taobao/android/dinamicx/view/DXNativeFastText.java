// Stand-in for DinamicX's (the maker's renderer) text view of a fast-text node.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.TextView;

public class DXNativeFastText extends TextView {
    public DXNativeFastText(Context context) {
        super(context);
    }

    public void setTranslateY(float translateY) {
        setTranslationY(translateY);
    }
}
