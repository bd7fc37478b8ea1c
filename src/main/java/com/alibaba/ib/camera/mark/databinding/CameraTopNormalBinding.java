/*
 * Declares the top camera bar's binding. It keeps fifteen layout views and an included
 * RbTaskTypeBinding as public final fields, and four bindable variables: three view models and a
 * CameraFragment event handler. Each variable has an abstract setter that an implementation
 * supplies, and the constructor copies the views it receives into the fields after the superclass
 * registers the root.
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

public abstract class CameraTopNormalBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout appLayout;

  @NonNull
  public final ImageView ivAppArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final ImageView ivWorkbench;

  /**
   * The included layout's own binding, so callers can reach its views through this one.
   */
  @NonNull
  public final RbTaskTypeBinding taskTypeBinding;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvFlash;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTeam;

  @NonNull
  public final View vCamera;

  @NonNull
  public final View vFlash;

  @NonNull
  public final View vLocation;

  @NonNull
  public final View vTeam;

  /**
   * These variables are changed through the abstract setters below, letting an implementation flag
   * them dirty before rebinding.
   */
  @Bindable
  public CameraViewModel mCameraViewModel;

  @Bindable
  public WatermarkViewModel mWatermarkViewModel;

  @Bindable
  public CameraFragment.Event mEvent;

  @Bindable
  public CameraTopViewModel mCameraTopViewModel;

  /**
   * Views are assigned to their fields after the superclass has registered the root and the local
   * field count.
   */
  public CameraTopNormalBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ConstraintLayout appLayout, ImageView ivAppArrow, ImageView ivFirst,
      ImageView ivBack, ImageView ivFlash, ImageView ivLocation, ImageView ivSecondEnter,
      TextView tvAppName, ImageView ivWorkbench, RbTaskTypeBinding taskTypeBinding, ConstraintLayout rootLayout,
      TextView textView, TextView tvFlash, TextView tvLocation, TextView tvSecondEnter,
      TextView tvTeam, View vCamera, View vFlash, View vLocation, View viewSubtitle,
      View vTeam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLayout = appLayout;
    this.ivAppArrow = ivAppArrow;
    this.ivBack = ivBack;
    this.ivFlash = ivFlash;
    this.ivLocation = ivLocation;
    this.tvAppName = tvAppName;
    this.ivWorkbench = ivWorkbench;
    this.taskTypeBinding = taskTypeBinding;
    this.rootLayout = rootLayout;
    this.tvFlash = tvFlash;
    this.tvLocation = tvLocation;
    this.tvTeam = tvTeam;
    this.vCamera = vCamera;
    this.vFlash = vFlash;
    this.vLocation = vLocation;
    this.vTeam = vTeam;
  }

  /**
   * Each setter accepts null, so bindings in an implementation must handle a missing view model or
   * event.
   */
  public abstract void setCameraTopViewModel(@Nullable CameraTopViewModel cameraTopViewModel);

  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  public abstract void setEvent(@Nullable CameraFragment.Event event);

  public abstract void setWatermarkViewModel(@Nullable WatermarkViewModel watermarkViewModel);
}
