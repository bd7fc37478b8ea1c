/*
 * Holds a zoomable PinchImageView for previewing one media item, plus the bound MediaStoreModel; a
 * subclass loads the model's image into the view whenever the model changes.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView;

public abstract class ItemPreviewImageMediaBinding extends ViewDataBinding {
  @NonNull
  public final PinchImageView imageView;

  @Bindable
  public MediaStoreModel mMediaStore;

  public ItemPreviewImageMediaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PinchImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
