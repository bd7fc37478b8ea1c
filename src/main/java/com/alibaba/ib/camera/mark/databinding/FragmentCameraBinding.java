package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment;
import com.alibaba.ib.camera.mark.biz.camera.ui.adapter.TodayAdapter;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.FocusImageView;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.VerticalHandler;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.VerticalLine;
import com.alibaba.ib.camera.mark.core.uikit.widget.surface.CameraSurfaceView;

/**
 * Camera screen binding. cameraBottomNormal, cameraTopNormal, cameraTopSmall and cameraTeamFilter
 * are bindings of included layouts, and their own views and variables are reached through them.
 */
public abstract class FragmentCameraBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final CameraBottomNormalBinding cameraBottomNormal;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CameraTopNormalBinding cameraTopNormal;

  @NonNull
  public final CameraTopSmallBinding cameraTopSmall;

  @NonNull
  public final CameraSurfaceView surfaceView;

  @NonNull
  public final CameraTeamFilterBinding cameraTeamFilter;

  @NonNull
  public final VerticalHandler verticalHandler;

  @NonNull
  public final VerticalLine verticalLine;

  /**
   * Eight bindable variables: three adapters, four view models and the event holder.
   */
  @Bindable
  protected TodayAdapter todayAdapter;

  @Bindable
  public KAdapter mListAdapter;

  @Bindable
  public KAdapter mSecondListAdapter;

  @Bindable
  public CameraViewModel mCameraSharedVM;

  @Bindable
  public CameraTopViewModel mCameraTopVM;

  @Bindable
  public CameraBottomViewModel mCameraBottomVM;

  @Bindable
  public WatermarkViewModel mWatermarkVM;

  @Bindable
  protected CameraFragment.Event event;

  /**
   * Arguments are positional, and several share the ConstraintLayout or View type, so a reordered
   * call still compiles but crosses views. constraintLayout, cameraFocus, view, textView and view2
   * are not stored.
   */
  public FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
      FocusImageView cameraFocus, FrameLayout flContainer,
      CameraBottomNormalBinding cameraBottomNormal, ConstraintLayout constraintLayout3,
      ImageView imageView, CameraTopNormalBinding cameraTopNormal,
      CameraTopSmallBinding cameraTopSmall, View view, CameraSurfaceView surfaceView,
      CameraTeamFilterBinding cameraTeamFilter, TextView textView,
      VerticalHandler verticalHandler, VerticalLine verticalLine, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout2 = constraintLayout2;
    this.flContainer = flContainer;
    this.cameraBottomNormal = cameraBottomNormal;
    this.constraintLayout3 = constraintLayout3;
    this.imageView = imageView;
    this.cameraTopNormal = cameraTopNormal;
    this.cameraTopSmall = cameraTopSmall;
    this.surfaceView = surfaceView;
    this.cameraTeamFilter = cameraTeamFilter;
    this.verticalHandler = verticalHandler;
    this.verticalLine = verticalLine;
  }

  /**
   * Six setters are declared here. mListAdapter and mSecondListAdapter have no setter in this
   * class.
   */
  @Nullable
  public CameraFragment.Event getEvent() {
    return event;
  }

  public abstract void setTodayAdapter(@Nullable TodayAdapter todayAdapter);

  public abstract void setCameraBottomVM(@Nullable CameraBottomViewModel cameraBottomVM);

  public abstract void setCameraTopVM(@Nullable CameraTopViewModel cameraTopVM);

  public abstract void setCameraSharedVM(@Nullable CameraViewModel cameraSharedVM);

  public abstract void setEvent(@Nullable CameraFragment.Event event);

  public abstract void setWatermarkVM(@Nullable WatermarkViewModel watermarkVM);
}
