/*
 * Holds the views of a message list row (root layout, title, content and time texts, an icon and
 * an unread indicator) plus the bound MessageInfoModel. A subclass must implement setMessageInfo
 * to store the model and refresh these views. getMessageInfo just returns whatever was last stored
 * in mMessageInfo, which is null before any set.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.network.entity.MessageInfoModel;

public abstract class ItemMsgInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageFilterView iconView;

  @NonNull
  public final ImageFilterView unreadIndicator;

  @Bindable
  public MessageInfoModel mMessageInfo;

  public ItemMsgInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView contentText, TextView timeText, TextView titleText,
      ImageFilterView iconView, ImageFilterView unreadIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentText = contentText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.iconView = iconView;
    this.unreadIndicator = unreadIndicator;
  }

  /**
   * Implementations must accept null as a valid value.
   */
  public abstract void setMessageInfo(@Nullable MessageInfoModel messageInfo);

  @Nullable
  public MessageInfoModel getMessageInfo() {
    return mMessageInfo;
  }
}
