// Stand-in for DinamicX's (the maker's renderer) scroller node: its children's views in a
// horizontal DXNativeRecyclerView.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists childViews in a horizontal RecyclerView. The view type is the item's position, so each
 * holder wraps the child view at that index, and binding leaves it unchanged.
 */
public class DXScrollerLayout extends DXWidgetNode {
    /** The children's views, filled in by the engine. */
    public final List<View> childViews = new ArrayList<>();

    @Override
    public DXWidgetNode build(Object param) {
        return new DXScrollerLayout();
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (!(view instanceof RecyclerView)) {
            return;
        }
        RecyclerView rv = (RecyclerView) view;
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(childViews.get(type)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public int getItemCount() {
                return childViews.size();
            }
        });
    }
}
