/*
 * Base binding for a preview screen. It keeps a container, an image and a title view, plus one
 * bindable Event whose setter a subclass implements.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.about.ui.DXPreviewFragment;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView;

public abstract class FragmentDxPreviewBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView previewTitle;

  /**
   * Written through the abstract setEvent(). getEvent() returns it as is, and it is null until
   * set.
   */
  @Bindable
  protected DXPreviewFragment.Event event;

  public FragmentDxPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout previewContainer, ImageView previewImage, TextView previewTitle,
      StatusBarHeightView statusBar) {
    // Hands the field count to ViewDataBinding and stores the three views that this class exposes.
    super(_bindingComponent, _root, _localFieldCount);
    this.previewContainer = previewContainer;
    this.previewImage = previewImage;
    this.previewTitle = previewTitle;
  }

  @Nullable
  public DXPreviewFragment.Event getEvent() {
    return event;
  }

  public abstract void setEvent(@Nullable DXPreviewFragment.Event Event);
}
