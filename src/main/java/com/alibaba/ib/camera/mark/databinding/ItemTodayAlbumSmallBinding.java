/*
 * Declares the base binding for a small album item: it holds an image filter view, a check view
 * and a bindable media model for an implementing subclass to bind. The constructor stores the
 * views passed in.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel;

public abstract class ItemTodayAlbumSmallBinding extends ViewDataBinding {

  @NonNull
  public final ImageFilterView imageFilter;

  @NonNull
  public final View checkView;

  @Bindable
  protected MediaStoreModel media;

  public ItemTodayAlbumSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView imageFilter, View checkView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFilter = imageFilter;
    this.checkView = checkView;
  }
}
