/*
 * Holds an ImageFilterView cover and a separate overlay View for an album grid item, together with
 * the bound MediaStoreModel; a subclass supplies the logic that draws the model into these views.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel;

public abstract class ItemTodayAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView coverView;

  @NonNull
  public final View overlayView;

  @Bindable
  public MediaStoreModel mMediaStore;

  public ItemTodayAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView coverView, View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverView = coverView;
    this.overlayView = overlayView;
  }
}
