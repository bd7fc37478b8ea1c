/*
 * Abstract base for an app selection window binding; it keeps the recycler view and the title and
 * subtitle text views as final fields and exposes the adapter as a bindable property, whose setter
 * the generated subclass implements.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView;

public abstract class WindowAppSelectBinding extends ViewDataBinding {
    @Bindable
    public KAdapter mAdapter;
    @NonNull
    public final MaxHeightRecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    public WindowAppSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View lineHeader, MaxHeightRecyclerView recyclerView, TextView titleView, TextView subtitleView
        , TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    @Nullable
  public KAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Implementations store the adapter and schedule a rebind that applies it to the recycler view.
   */
  public abstract void setAdapter(@Nullable KAdapter Adapter);
}
