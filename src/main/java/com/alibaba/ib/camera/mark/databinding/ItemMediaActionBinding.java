/*
 * Holds the views of a media-action list item (an icon and two text views) together with the bound
 * AlbumAction. A subclass fills these fields from the inflated layout and draws the action into
 * them whenever it changes.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.model.entity.AlbumAction;

public abstract class ItemMediaActionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView actionName;

  @NonNull
  public final TextView appName;

  /**
   * The action the subclass reads on each rebind; it may be null, in which case the views are
   * cleared.
   */
  @Bindable
  public AlbumAction mAction;

  public ItemMediaActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView actionName, TextView appName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.actionName = actionName;
    this.appName = appName;
  }
}
