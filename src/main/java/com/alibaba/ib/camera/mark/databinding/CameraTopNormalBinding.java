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
 * Holds the top camera bar's views and four bindable variables. The setters are left to a
 * subclass.
 */
public abstract class CameraTopNormalBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final ImageView ivThirdEnter;

  @NonNull
  public final TextView nameFirst;

  @NonNull
  public final ImageView openRb;

  /**
   * This is a nested binding, not a view. Its own views are reached through it.
   */
  @NonNull
  public final RbTaskTypeBinding rb;

  @NonNull
  public final ConstraintLayout rbCl;

  @NonNull
  public final TextView tvFirstTips;

  @NonNull
  public final TextView tvNameThree;

  @NonNull
  public final TextView tvSecondTips;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewFour;

  @NonNull
  public final View viewSeven;

  @NonNull
  public final View viewThird;

  @Bindable
  public CameraViewModel mCameraViewModel;

  @Bindable
  public WatermarkViewModel mWatermarkViewModel;

  @Bindable
  public CameraFragment.Event mEvent;

  @Bindable
  public CameraTopViewModel mCameraTopViewModel;

  /**
   * Parameters are positional and many share a type. ivFirst, ivSecondEnter, textView,
   * tvSecondEnter and viewSubtitle are accepted but have no field, so any reordering must keep the
   * caller in step.
   */
  public CameraTopNormalBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ConstraintLayout cl, ImageView cover, ImageView ivFirst,
      ImageView ivSecond, ImageView ivThree, ImageView ivThirdEnter, ImageView ivSecondEnter,
      TextView nameFirst, ImageView openRb, RbTaskTypeBinding rb, ConstraintLayout rbCl,
      TextView textView, TextView tvFirstTips, TextView tvNameThree, TextView tvSecondEnter,
      TextView tvSecondTips, View viewFirst, View viewFour, View viewSeven, View viewSubtitle,
      View viewThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.cover = cover;
    this.ivSecond = ivSecond;
    this.ivThree = ivThree;
    this.ivThirdEnter = ivThirdEnter;
    this.nameFirst = nameFirst;
    this.openRb = openRb;
    this.rb = rb;
    this.rbCl = rbCl;
    this.tvFirstTips = tvFirstTips;
    this.tvNameThree = tvNameThree;
    this.tvSecondTips = tvSecondTips;
    this.viewFirst = viewFirst;
    this.viewFour = viewFour;
    this.viewSeven = viewSeven;
    this.viewThird = viewThird;
  }

  public abstract void setCameraTopViewModel(@Nullable CameraTopViewModel cameraTopViewModel);

  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  public abstract void setEvent(@Nullable CameraFragment.Event event);

  public abstract void setWatermarkViewModel(@Nullable WatermarkViewModel watermarkViewModel);
}
