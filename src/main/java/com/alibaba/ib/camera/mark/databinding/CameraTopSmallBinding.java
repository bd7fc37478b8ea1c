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

/**
 * Views of the small camera top bar, plus four bindable variables. Rebinding and the setters are
 * supplied by a subclass.
 */
public abstract class CameraTopSmallBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout appLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivWorkbench;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final ImageView ivAppArrow;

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

  @Bindable
  public CameraTopViewModel mTopViewModel;

  @Bindable
  public CameraViewModel mCameraViewModel;

  @Bindable
  public WatermarkViewModel mWatermarkViewModel;

  @Bindable
  public CameraFragment.Event mEvent;

  /**
   * The subclass passes views already mapped from the layout. _localFieldCount sets how many
   * observable slots ViewDataBinding reserves.
   */
  public CameraTopSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout appLayout, ImageView ivBack, ImageView ivCamera, ImageView ivFlash,
      ImageView ivLocation, ImageView ivWorkbench, ImageView ivMore, TextView tvAppName,
      ImageView ivAppArrow, RbTaskTypeBinding taskTypeBinding, ConstraintLayout rootLayout,
      TextView tvCamera, TextView tvFlash, TextView tvLocation, TextView tvMore, TextView tvTeam,
      View vCamera, View vFlash, View vLocation, View vTeam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLayout = appLayout;
    this.ivBack = ivBack;
    this.ivFlash = ivFlash;
    this.ivLocation = ivLocation;
    this.ivWorkbench = ivWorkbench;
    this.tvAppName = tvAppName;
    this.ivAppArrow = ivAppArrow;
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
   * Each setter accepts null. An implementation stores the value and schedules a rebind rather
   * than updating the views at once.
   */
  public abstract void setCameraTopViewModel(@Nullable CameraTopViewModel topViewModel);

  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  public abstract void setWatermarkViewModel(@Nullable WatermarkViewModel watermarkViewModel);

  public abstract void setEvent(@Nullable CameraFragment.Event event);
}
