/*
 * Gives a phone login screen access to its two inputs, its images, its root layout and its title,
 * hint and action texts, and carries two binding variables: the fragment's event and the login
 * view model. Callers read the variables through the getters and change them only through the
 * abstract setters, which a subclass implements to record the value and schedule a rebind. The
 * constructor passes the binding component, the root and the observable-field count to
 * ViewDataBinding and keeps thirteen of the views in final fields.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.login.ui.PhoneLoginFragment;
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel;

public abstract class FragmentPhoneLoginBinding extends ViewDataBinding {
  /**
   * The fields hold the view instances themselves, so a read such as phoneInput.getText() returns
   * the current content, not a copy taken at construction.
   */
  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView otherLoginText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView forgetText;

  @Bindable
  protected PhoneLoginFragment.Event event;

  @Bindable
  protected LoginViewModel viewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
   * subclass supplies it.
   */
  public FragmentPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText phoneInput, EditText codeInput, ImageView imageViewLogin, ImageView imageView,
      ImageView imageViewSecond, ImageView imageViewThird, ImageView ivLoginCodeToggle,
      ImageView ivLoginPasswordToggle, ConstraintLayout rootLayout,
      TextView tvPhoneTitle, TextView tvCodeTitle, TextView otherLoginText,
      TextView hintText, TextView titleText, TextView subtitleText, TextView loginButton,
      TextView registerText, TextView agreementText, TextView forgetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.imageView = imageView;
    this.imageViewSecond = imageViewSecond;
    this.rootLayout = rootLayout;
    this.otherLoginText = otherLoginText;
    this.hintText = hintText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loginButton = loginButton;
    this.registerText = registerText;
    this.agreementText = agreementText;
    this.forgetText = forgetText;
  }

  @Nullable
  public PhoneLoginFragment.Event getEvent() {
    // Returns null until a value has been assigned to event.
    return event;
  }

  @Nullable
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setEvent(@Nullable PhoneLoginFragment.Event Event);

  public abstract void setViewModel(@Nullable LoginViewModel ViewModel);
}
