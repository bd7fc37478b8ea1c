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
 * User-info setup binding: the name and invite code fields, the back and register buttons and the
 * invitation description, with a login view model and an event holder as variables.
 */
public abstract class FragmentConfigUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView registerButton;

  @NonNull
  public final TextView descText;

  @Bindable
  public LoginViewModel mLoginViewModel;

  @Bindable
  public ConfigUserInfoFragment.Event mEvent;

  /**
   * Argument order differs from field order: the name edit (codeEdit, bound to nameLiveData) comes
   * first, then the invite code edit (phoneEdit, bound to codeLiveData), then the back button.
   * The title and label texts are accepted but not stored.
   */
  public FragmentConfigUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText codeEdit, EditText phoneEdit, ImageView backButton,
      TextView inviteCodeLabel, TextView descText, TextView registerButton, TextView nameLabel,
      TextView nameRemind, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.codeEdit = codeEdit;
    this.phoneEdit = phoneEdit;
    this.registerButton = registerButton;
    this.descText = descText;
  }

  @Nullable
  public LoginViewModel getViewModel() {
    return mLoginViewModel;
  }

  @Nullable
  public ConfigUserInfoFragment.Event getEvent() {
    return mEvent;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  public abstract void setEvent(@Nullable ConfigUserInfoFragment.Event event);
}
