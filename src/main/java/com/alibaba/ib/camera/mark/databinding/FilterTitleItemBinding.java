/*
 * Declares the row binding for a filter title. It holds one title text view and three bindable
 * values: a filter model, a selected flag and a title string. A subclass must implement the three
 * setters that push those values into the views.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.model.entity.FilterModel;

public abstract class FilterTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @Bindable
  public FilterModel mFilterModel;

  @Bindable
  public Boolean mSelected;

  @Bindable
  public String mTitle;

  /**
   * The caller finds the title view beforehand and passes it in; the local field count goes
   * straight to ViewDataBinding.
   */
  public FilterTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setFilterModel(@Nullable FilterModel filterModel);

  public abstract void setTitle(@Nullable String title);

  public abstract void setSelected(@Nullable Boolean selected);
}
