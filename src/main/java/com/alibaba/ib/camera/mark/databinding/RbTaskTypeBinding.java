/*
 * Declares the base binding for a task type selector: four radio buttons in a radio group inside a
 * rounded layout, bound to a camera top view model, a camera view model and a fragment event
 * handler. The setters for these, and one for a watermark view model, are abstract, so an
 * implementing subclass decides how each value is stored and when the views are rebound. The
 * constructor stores the views it is handed.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.RoundLinearLayout;

public abstract class RbTaskTypeBinding extends ViewDataBinding {

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioButton radioThird;

  @NonNull
  public final RadioButton radioFourth;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RoundLinearLayout roundLayout;

  /**
   * These bindable fields hold the current values. There is no field for the watermark view model,
   * so only the subclass setter receives that one.
   */
  @Bindable
  public CameraTopViewModel mTopViewModel;

  @Bindable
  public CameraViewModel mViewModel;

  @Bindable
  public CameraFragment.Event mEvent;

  public RbTaskTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioFirst, RadioButton radioSecond, RadioButton radioThird,
      RadioButton radioFourth, RadioGroup radioGroup, RoundLinearLayout roundLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.radioFourth = radioFourth;
    this.radioGroup = radioGroup;
    this.roundLayout = roundLayout;
  }

  public abstract void setCameraTopViewModel(@Nullable CameraTopViewModel topViewModel);

  public abstract void setCameraViewModel(@Nullable CameraViewModel viewModel);

  public abstract void setEvent(@Nullable CameraFragment.Event event);

  public abstract void setWatermarkViewModel(@Nullable WatermarkViewModel watermarkViewModel);
}
