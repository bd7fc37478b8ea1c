/*
 * Holds the views and variables of the small camera top bar for a concrete binding that implements
 * the four setters. The constructor stores the views it is given. The public @Bindable fields hold
 * the values those setters assign, and each starts null until its setter is called.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;

public abstract class CameraTopSmallBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivRatio;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Binding of the included task-type layout. It is a binding object, not a View, so its views are
   * reached through its own fields.
   */
  @NonNull
  public final RbTaskTypeBinding taskTypeBinding;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvFlash;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final View viewMoreTouch;

  @NonNull
  public final View viewFlashTouch;

  @NonNull
  public final View viewRatioTouch;

  @NonNull
  public final View viewCameraTouch;

  /**
   * Public and mutable, so both the implementing class and outside code can read or replace these
   * values directly.
   */
  @Bindable
  public CameraTopViewModel mCameraTopViewModel;

  @Bindable
  public CameraViewModel mCameraViewModel;

  @Bindable
  public WatermarkViewModel mWatermarkViewModel;

  @Bindable
  public CameraFragment.Event mEvent;

  /**
   * _localFieldCount goes to the base class as the number of observable slots the concrete class
   * uses. The views must come in this parameter order.
   */
  public CameraTopSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutTop, ImageView ivBack, ImageView ivCamera, ImageView ivFlash,
      ImageView ivRatio, ImageView ivSwitch, ImageView ivMore, TextView tvAppName,
      ImageView ivArrow, RbTaskTypeBinding taskTypeBinding, ConstraintLayout layoutRoot,
      TextView tvCamera, TextView tvFlash, TextView tvRatio, TextView tvMore, TextView tvFilter,
      View viewMoreTouch, View viewFlashTouch, View viewRatioTouch, View viewCameraTouch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTop = layoutTop;
    this.ivBack = ivBack;
    this.ivFlash = ivFlash;
    this.ivRatio = ivRatio;
    this.ivSwitch = ivSwitch;
    this.tvAppName = tvAppName;
    this.ivArrow = ivArrow;
    this.taskTypeBinding = taskTypeBinding;
    this.layoutRoot = layoutRoot;
    this.tvFlash = tvFlash;
    this.tvRatio = tvRatio;
    this.tvFilter = tvFilter;
    this.viewMoreTouch = viewMoreTouch;
    this.viewFlashTouch = viewFlashTouch;
    this.viewRatioTouch = viewRatioTouch;
    this.viewCameraTouch = viewCameraTouch;
  }

  /**
   * Implementations must accept null, as the annotation states, for this and the other three
   * setters.
   */
  public abstract void setCameraTopViewModel(@Nullable CameraTopViewModel topViewModel);

  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  public abstract void setWatermarkViewModel(@Nullable WatermarkViewModel watermarkViewModel);

  public abstract void setEvent(@Nullable CameraFragment.Event event);
}
