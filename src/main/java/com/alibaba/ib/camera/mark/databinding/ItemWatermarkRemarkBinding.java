/*
 * Base binding for a watermark remark row with a delete icon and a content text. It declares no
 * bindable variables, so subclasses just hand over the two views.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemWatermarkRemarkBinding extends ViewDataBinding {

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView contentText;

  public ItemWatermarkRemarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteIcon, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIcon = deleteIcon;
    this.contentText = contentText;
  }
}
