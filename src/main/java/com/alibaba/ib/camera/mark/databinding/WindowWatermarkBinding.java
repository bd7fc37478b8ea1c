/*
 * Holds nine views of the watermark window in final fields, plus the bound WatermarkViewModel,
 * which the subclass sets through setViewModel.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;

/**
 * Base binding for the watermark edit window: project, location and custom content rows with
 * their buttons, bound to a WatermarkViewModel.
 */
public abstract class WindowWatermarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLocationContent;

  @NonNull
  public final ImageView customContentButton;

  @NonNull
  public final ImageView projectButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView customContentTrack;

  @NonNull
  public final TextView tvCustomContent;

  @NonNull
  public final TextView projectAction;

  @NonNull
  public final TextView tvProjectName;

  /**
   * This variable is public, unlike the protected variables of the other bindings, so it can be
   * read directly as well as through getViewModel.
   */
  @Bindable
  public WatermarkViewModel mViewModel;

  /**
   * lineHeader, tvLabel and tvLocationDesc are taken in their places but kept in no field. All
   * twelve views must be passed in this exact order, and several TextView arguments in a row can
   * be swapped without a compile error.
   */
  public WindowWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLocationContent, ImageView customContentButton, ImageView projectButton,
      View lineHeader, TextView cancelButton, TextView saveButton, TextView customContentTrack,
      TextView tvCustomContent, TextView tvLabel, TextView tvLocationDesc, TextView projectAction,
      TextView tvProjectName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLocationContent = tvLocationContent;
    this.customContentButton = customContentButton;
    this.projectButton = projectButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.customContentTrack = customContentTrack;
    this.tvCustomContent = tvCustomContent;
    this.projectAction = projectAction;
    this.tvProjectName = tvProjectName;
  }

  /**
   * Returns null until a view model has been set.
   */
  @Nullable
  public WatermarkViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable WatermarkViewModel viewModel);
}
