/*
 * Base binding for a video media item. It holds three image views, a video view and the bindable
 * media model, which ItemVideoMediaBindingImpl sets through setVariable and reads in
 * executeBindings. The constructor stores each view that the subclass supplies from its mapped
 * bindings array.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel;

public abstract class ItemVideoMediaBinding extends ViewDataBinding {

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView accessImage;

  @NonNull
  public final VideoView videoView;

  @Bindable
  public MediaStoreModel mMedia;

  public ItemVideoMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mediaImage, ImageView thumbImage, ImageView accessImage, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaImage = mediaImage;
    this.thumbImage = thumbImage;
    this.accessImage = accessImage;
    this.videoView = videoView;
  }
}
