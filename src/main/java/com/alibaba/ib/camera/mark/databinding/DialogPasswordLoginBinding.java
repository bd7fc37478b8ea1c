/*
 * Holds the views of the password login dialog layout, plus two protected @Bindable variables: a
 * LoginViewModel and the dialog's Event. Subclasses implement the setters, and callers read the
 * current values back through the getters.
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

import com.alibaba.ib.camera.mark.biz.login.ui.dialog.AccountLoginDialog;
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel;

public abstract class DialogPasswordLoginBinding extends ViewDataBinding {

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClearAccount;

  @NonNull
  public final ImageView ivClearPassword;

  @NonNull
  public final ImageView ivTogglePassword;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHint;

  /**
   * Protected, so only this class, its subclasses and its package can write them; the getters
   * expose them to other code read-only.
   */
  @Bindable
  protected LoginViewModel loginViewModel;

  @Bindable
  protected AccountLoginDialog.Event event;

  /**
   * _localFieldCount goes to the base class as the number of observable slots a subclass uses. The
   * other arguments must come in this parameter order.
   */
  public DialogPasswordLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAccount, EditText etPassword, ImageView ivAccount, ImageView ivClearAccount,
      ImageView ivClearPassword, ImageView ivClose, ImageView ivTogglePassword,
      ConstraintLayout layoutRoot, TextView tvAccountLabel, TextView tvLogin, TextView tvRegister,
      TextView tvForgotPassword, TextView tvAgreement, TextView tvTitle, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivClearAccount = ivClearAccount;
    this.ivClearPassword = ivClearPassword;
    this.ivTogglePassword = ivTogglePassword;
    this.layoutRoot = layoutRoot;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvForgotPassword = tvForgotPassword;
    this.tvAgreement = tvAgreement;
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
  }

  /**
   * Implementations must accept null, as the annotation states.
   */
  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  public abstract void setEvent(@Nullable AccountLoginDialog.Event event);

  /**
   * Returns the value last stored, or null before any setter has been called.
   */
  @Nullable
  public LoginViewModel getLoginViewModel() {
    return loginViewModel;
  }

  @Nullable
  public AccountLoginDialog.Event getEvent() {
    return event;
  }
}
