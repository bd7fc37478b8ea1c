/*
 * Keeps five of the no-permission layout's views in final fields, assigned once in the
 * constructor. There are no binding variables or setters.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the no-permission screen: its icons and texts, with no variables.
 */
public abstract class ActivityNoPermissionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * logoImage is taken in its place in the argument order but stored in no field. Callers must
   * still pass the views in this order: icon, close, logo, action, message, title.
   */
  public ActivityNoPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ImageView closeIcon, AppCompatImageView logoImage, TextView actionText,
      TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.closeIcon = closeIcon;
    this.actionText = actionText;
    this.messageText = messageText;
    this.titleText = titleText;
  }
}
