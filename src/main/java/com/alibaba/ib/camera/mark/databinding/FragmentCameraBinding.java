/*
 * Declares the camera screen binding. It keeps the preview surface, the watermark image, the
 * vertical handler and line, and four included sub-layout bindings (top normal, top small, bottom,
 * team filter) as fields. It also holds eight bindable values: three adapters, four view models
 * and an event holder. A concrete subclass implements the setters, and the getters return the
 * protected fields as they stand.
 */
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

public abstract class FragmentCameraBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Included layouts are exposed as their own binding objects, so their inner views are reached
   * through these fields, for example includeTopContainer, rather than directly.
   */
  @NonNull
  public final CameraBottomNormalBinding includeBottomContainer;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final CameraTopNormalBinding includeTopContainer;

  @NonNull
  public final CameraTopSmallBinding includeTopSmallContainer;

  @NonNull
  public final CameraSurfaceView previewSurface;

  @NonNull
  public final CameraTeamFilterBinding includeTeamFilter;

  @NonNull
  public final VerticalHandler verticalHandler;

  @NonNull
  public final VerticalLine verticalLine;

  /**
   * Unlike the m-prefixed public variables of the other bindings here, these fields are protected.
   * Code outside this package and its subclasses must go through the getters.
   */
  @Bindable
  protected TodayAdapter todayAdapter;

  @Bindable
  protected KAdapter primaryAdapter;

  @Bindable
  protected KAdapter secondaryAdapter;

  @Bindable
  protected CameraViewModel cameraViewModel;

  @Bindable
  protected CameraTopViewModel cameraTopViewModel;

  @Bindable
  protected CameraBottomViewModel cameraBottomViewModel;

  @Bindable
  protected WatermarkViewModel watermarkViewModel;

  @Bindable
  protected CameraFragment.Event event;

  /**
   * The focus view, the outer constraintLayout, the two plain View arguments and the TextView are
   * accepted without being stored, so they have no field here.
   */
  public FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ConstraintLayout clRoot,
      FocusImageView cameraFocus, FrameLayout flContainer,
      CameraBottomNormalBinding includeBottomContainer, ConstraintLayout constraintLayout3,
      ImageView ivWatermark, CameraTopNormalBinding includeTopContainer,
      CameraTopSmallBinding includeTopSmallContainer, View view, CameraSurfaceView previewSurface,
      CameraTeamFilterBinding includeTeamFilter, TextView textView,
      VerticalHandler verticalHandler, VerticalLine verticalLine, View view2) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.flContainer = flContainer;
    this.includeBottomContainer = includeBottomContainer;
    this.constraintLayout3 = constraintLayout3;
    this.ivWatermark = ivWatermark;
    this.includeTopContainer = includeTopContainer;
    this.includeTopSmallContainer = includeTopSmallContainer;
    this.previewSurface = previewSurface;
    this.includeTeamFilter = includeTeamFilter;
    this.verticalHandler = verticalHandler;
    this.verticalLine = verticalLine;
  }

  /**
   * Six setters are declared here. primaryAdapter and secondaryAdapter have no setter in this
   * class.
   */
  @Nullable
  public TodayAdapter getTodayAdapter() {
    return todayAdapter;
  }

  /**
   * Returns null until an event holder has been assigned.
   */
  @Nullable
  public CameraFragment.Event getEvent() {
    return event;
  }

  @Nullable
  public CameraViewModel getCameraViewModel() {
    return cameraViewModel;
  }

  @Nullable
  public CameraTopViewModel getCameraTopViewModel() {
    return cameraTopViewModel;
  }

  @Nullable
  public CameraBottomViewModel getCameraBottomViewModel() {
    return cameraBottomViewModel;
  }

  @Nullable
  public WatermarkViewModel getWatermarkViewModel() {
    return watermarkViewModel;
  }

  /**
   * Abstract: what is done with the adapter, and whether a rebind follows, is left to the
   * subclass.
   */
  public abstract void setTodayAdapter(@Nullable TodayAdapter todayAdapter);

  public abstract void setCameraBottomViewModel(@Nullable CameraBottomViewModel bottomViewModel);

  public abstract void setCameraTopViewModel(@Nullable CameraTopViewModel topViewModel);

  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  /**
   * The event holder is the only non-adapter, non-view-model variable of this layout.
   */
  public abstract void setEvent(@Nullable CameraFragment.Event event);

  public abstract void setWatermarkViewModel(@Nullable WatermarkViewModel watermarkViewModel);
}
