/*
 * Declares typed references to a selection window's views: a preview ConstraintLayout, the
 * FrameLayout continar, two MaxHeightRecyclerViews, a cancel TextView and the selected-watermark
 * TextView. Three bindable values are held here as fields: a watermark adapter, a project adapter
 * and a WatermarkSelectViewModel. The subclass implements their setters and decides how each value
 * reaches the views.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkSelectViewModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView;

public abstract class WindowSelectWatermarkBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clWatermarkPreview;

  @NonNull
  public final FrameLayout continar;

  @NonNull
  public final MaxHeightRecyclerView rvProjectContainer;

  @NonNull
  public final MaxHeightRecyclerView rvWatermarkContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectedWatermark;

  /**
   * lineHeader is accepted but not kept; the other six views become final fields.
   */
  public WindowSelectWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clWatermarkPreview, FrameLayout continar, View lineHeader,
      MaxHeightRecyclerView rvProjectContainer, MaxHeightRecyclerView rvWatermarkContainer, TextView tvCancel,
      TextView tvSelectedWatermark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clWatermarkPreview = clWatermarkPreview;
    this.continar = continar;
    this.rvProjectContainer = rvProjectContainer;
    this.rvWatermarkContainer = rvWatermarkContainer;
    this.tvCancel = tvCancel;
    this.tvSelectedWatermark = tvSelectedWatermark;
  }

  /**
   * Read by getWatermarkAdapter and by the subclass when it sets the adapter on the watermark
   * list.
   */
  @Bindable
  public KAdapter mWatermarkAdapter;

  /**
   * mProjectAdapter is declared further down, which is fine because field order does not matter to
   * an instance method.
   */
  @Nullable
  public KAdapter getProjectAdapter() {
    return mProjectAdapter;
  }

  @Nullable
  public KAdapter getWatermarkAdapter() {
    return mWatermarkAdapter;
  }

  public abstract void setWatermarkAdapter(@Nullable KAdapter watermarkAdapter);

  /**
   * No getter is declared for the view model, so the subclass reads this field directly when
   * binding.
   */
  @Bindable
  public WatermarkSelectViewModel mViewModel;

  public abstract void setViewModel(@Nullable WatermarkSelectViewModel viewModel);

  @Bindable
  public KAdapter mProjectAdapter;

  public abstract void setProjectAdapter(@Nullable KAdapter projectAdapter);

}
