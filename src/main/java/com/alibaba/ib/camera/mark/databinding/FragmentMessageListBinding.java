/*
 * Exposes the RecyclerView and PreloadSmartLayout of a message list layout, plus a refreshLoadMore
 * variable for the layout's expressions. The setter is abstract, so a subclass stores the value
 * and schedules the rebind.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ib.camera.mark.biz.message.ui.RefreshLoadMore;
import com.alibaba.ib.camera.mark.core.uikit.widget.refreshlayout.PreloadSmartLayout;

public abstract class FragmentMessageListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PreloadSmartLayout preloadLayout;

  /**
   * Protected and without a getter, so outside code can only write it, through setRefreshLoadMore.
   */
  @Bindable
  protected RefreshLoadMore refreshLoadMore;

  public FragmentMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, PreloadSmartLayout preloadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.preloadLayout = preloadLayout;
  }

  public abstract void setRefreshLoadMore(@Nullable RefreshLoadMore RefreshLoadMore);
}
