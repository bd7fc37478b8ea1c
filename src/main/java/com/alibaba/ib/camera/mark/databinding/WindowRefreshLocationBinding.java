/*
 * Declares typed references to a window's views: a RelativeLayout row, cancel and confirm
 * TextViews and the location TextView. It also declares a bindable WatermarkViewModel. The
 * subclass assigns mViewModel in setViewModel and reads it during binding, and getViewModel hands
 * the same field back to callers.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;

public abstract class WindowRefreshLocationBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout rlRefreshLocation;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLocation;

  /**
   * ivRefresh, lineHeader and tvLabel are accepted but not stored, so only four views are
   * reachable as fields.
   */
  public WindowRefreshLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRefresh, View lineHeader,
      RelativeLayout rlRefreshLocation, TextView tvCancel, TextView tvConfirm, TextView tvLabel,
      TextView tvLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRefreshLocation = rlRefreshLocation;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvLocation = tvLocation;
  }

  /**
   * Null until setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  public WatermarkViewModel mViewModel;

  @Nullable
  public WatermarkViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable WatermarkViewModel viewModel);

}
