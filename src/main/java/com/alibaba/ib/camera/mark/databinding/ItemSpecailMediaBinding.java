/*
 * Holds the views of one media page (a PinchImageView, a VideoView and a text label) with the
 * bound MediaStoreModel; a subclass decides how these views show the media. Unlike the other
 * bindings here, the model field is protected, so only subclasses and classes in this package can
 * read it directly.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView;

public abstract class ItemSpecailMediaBinding extends ViewDataBinding {
  @NonNull
  public final PinchImageView imageView;

  @NonNull
  public final TextView label;

  @NonNull
  public final VideoView videoView;

  @Bindable
  protected MediaStoreModel mediaStore;

  public ItemSpecailMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PinchImageView imageView, TextView label, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.label = label;
    this.videoView = videoView;
  }
}
