/*
 * Base binding for a watermark template item: it holds a preview image view and the bindable
 * watermark model that ItemWatermarkFtlBindingImpl reads to fill the image and the description
 * text.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel;

public abstract class ItemWatermarkFtlBinding extends ViewDataBinding {

  @NonNull
  public final ImageView previewImage;

  @Bindable
  public WatermarkFTLModel mWatermark;

  public ItemWatermarkFtlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView previewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
  }
}
