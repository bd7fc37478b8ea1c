/*
 * Keeps seven views of the quick login layout and two binding variables: the fragment's Event and
 * a LoginViewModel. The variables are read through public getters and set through abstract setters
 * that the subclass implements.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.login.ui.QuickLoginFragment;
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel;

/**
 * Base binding for the quick login screen: the DingTalk and phone login entries and the agreement
 * row with its links, bound to a LoginViewModel.
 */
public abstract class FragmentQuickLoginBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat agreementLayout;

  @NonNull
  public final ConstraintLayout dingtalkLogin;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView phoneLogin;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView serviceAgreement;

  @NonNull
  public final TextView serviceTerms;

  /**
   * Protected, so code outside the binding changes it only through setEvent. getEvent returns null
   * until it is set.
   */
  @Bindable
  protected QuickLoginFragment.Event event;

  @Bindable
  protected LoginViewModel viewModel;

  /**
   * ivWelcome and tvLogin are taken in the argument order but stored in no field. All nine views
   * must still come in exactly this order, and the six TextView arguments can be swapped without a
   * compile error.
   */
  public FragmentQuickLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivWelcome, LinearLayoutCompat agreementLayout, ConstraintLayout dingtalkLogin,
      TextView tvLogin, TextView agreementText, TextView phoneLogin, TextView privacyPolicy,
      TextView serviceAgreement, TextView serviceTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementLayout = agreementLayout;
    this.dingtalkLogin = dingtalkLogin;
    this.agreementText = agreementText;
    this.phoneLogin = phoneLogin;
    this.privacyPolicy = privacyPolicy;
    this.serviceAgreement = serviceAgreement;
    this.serviceTerms = serviceTerms;
  }

  @Nullable
  public QuickLoginFragment.Event getEvent() {
    return event;
  }

  /**
   * Returns null until setViewModel has run with a view model.
   */
  @Nullable
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setEvent(@Nullable QuickLoginFragment.Event event);

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
