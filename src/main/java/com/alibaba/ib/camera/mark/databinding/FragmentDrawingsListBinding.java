/*
 * Base binding for a drawings-list screen that exposes its navigation bar and recycler view. It
 * has no bindable variables, so a subclass only supplies the two views.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ib.camera.mark.core.uikit.base.NavigationBar;

public abstract class FragmentDrawingsListBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView drawingsRecyclerView;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Passes the field count to ViewDataBinding and keeps both views, which are marked non-null.
   */
  public FragmentDrawingsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView drawingsRecyclerView, NavigationBar navigationBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawingsRecyclerView = drawingsRecyclerView;
    this.navigationBar = navigationBar;
  }
}
