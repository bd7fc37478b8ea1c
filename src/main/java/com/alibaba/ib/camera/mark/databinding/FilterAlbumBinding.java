/*
 * Declares the filter panel's eight views as final fields and three binding variables, event,
 * filterViewModel and adapter. The subclass implements the setters for those variables. The views
 * are assigned once, in the order of the constructor's arguments.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.album.ui.adapter.FilterAdapter;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.FilterEvent;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView;

/**
 * Base binding for the album filter panel: the filter list, the three time-range items and the
 * person, time, reset and cancel buttons.
 */
public abstract class FilterAlbumBinding extends ViewDataBinding {
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final TextView personButton;

  @NonNull
  public final TextView timeButton;

  @NonNull
  public final TextView secondItemButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView firstItemButton;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView thirdItemButton;

  /**
   * The three variables are protected, so outside code sets them only through the abstract
   * setters. Each one stays null until its setter runs.
   */
  @Bindable
  protected FilterEvent event;

  @Bindable
  protected BaseAlbumFilterViewModel filterViewModel;

  @Bindable
  protected FilterAdapter adapter;

  /**
   * Views must be passed in exactly this order: list, person, time, second item, cancel, first
   * item, reset, third item. Every argument after the list is a TextView, so a swapped order still
   * compiles but puts views in the wrong fields.
   */
  public FilterAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxHeightRecyclerView recyclerView, TextView personButton, TextView timeButton,
      TextView secondItemButton, TextView cancelButton, TextView firstItemButton,
      TextView resetButton, TextView thirdItemButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.personButton = personButton;
    this.timeButton = timeButton;
    this.secondItemButton = secondItemButton;
    this.cancelButton = cancelButton;
    this.firstItemButton = firstItemButton;
    this.resetButton = resetButton;
    this.thirdItemButton = thirdItemButton;
  }

  public abstract void setEvent(@Nullable FilterEvent event);

  public abstract void setFilterViewModel(@Nullable BaseAlbumFilterViewModel filterViewModel);

  /**
   * The setter is named setFilterAdapter while the field it stands for is named adapter. Like the
   * other setters, it takes null.
   */
  public abstract void setFilterAdapter(@Nullable FilterAdapter adapter);
}
