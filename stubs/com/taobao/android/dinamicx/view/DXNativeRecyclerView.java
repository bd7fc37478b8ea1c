// Stand-in for DinamicX's (the maker's renderer) view of a scroller node.
package com.taobao.android.dinamicx.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class DXNativeRecyclerView extends RecyclerView {
    public DXNativeRecyclerView(Context context) {
        super(context);
    }
}
