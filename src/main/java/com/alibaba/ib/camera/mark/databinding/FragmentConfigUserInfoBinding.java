package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.login.ui.ConfigUserInfoFragment;
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel;

/**
 * User-info setup binding: phone and password fields, a clear icon and the skip and submit texts,
 * with a login view model and an event holder as variables.
 */
public abstract class FragmentConfigUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final TextView submitText;

  @Bindable
  public LoginViewModel mLoginVM;

  @Bindable
  public ConfigUserInfoFragment.Event mEvent;

  /**
   * Argument order differs from field order: phoneEdit comes first, then passwordEdit, then
   * clearIcon. protocolText, textView2, textView3 and repeatPasswordEdit, which is typed TextView,
   * are accepted but not stored.
   */
  public FragmentConfigUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText phoneEdit, EditText passwordEdit, ImageView clearIcon,
      TextView protocolText, TextView submitText, TextView skipText, TextView textView2,
      TextView textView3, TextView repeatPasswordEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearIcon = clearIcon;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.skipText = skipText;
    this.submitText = submitText;
  }

  public abstract void setLoginVM(@Nullable LoginViewModel loginVM);

  public abstract void setEvent(@Nullable ConfigUserInfoFragment.Event event);
}
