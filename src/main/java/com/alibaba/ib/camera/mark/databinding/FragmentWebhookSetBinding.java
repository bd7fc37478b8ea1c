/*
 * Exposes the back image and the webhook EditText of a webhook settings screen, and holds the
 * screen's view model and event for its layout expressions. The variables are public and also have
 * getters. The abstract setters are the path that lets a subclass schedule a rebind.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.about.ui.WebhookSetFragment;
import com.alibaba.ib.camera.mark.biz.about.viewmodel.WebhookSetViewModel;

public abstract class FragmentWebhookSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the EditText itself, so getText on it returns what is in the field at that moment.
   */
  @NonNull
  public final EditText webhook;

  @Bindable
  public WebhookSetViewModel mViewModel;

  @Bindable
  public WebhookSetFragment.Event mEvent;

  public FragmentWebhookSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, EditText webhook, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.webhook = webhook;
  }

  @Nullable
  public WebhookSetFragment.Event getEvent() {
    return mEvent;
  }

  @Nullable
  public WebhookSetViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable WebhookSetViewModel ViewModel);

  public abstract void setEvent(@Nullable WebhookSetFragment.Event Event);
}
