package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel;

/**
 * Base binding for the user-info screen, bound to a LoginViewModel; its buttons call the
 * activity's clickBack and clickRegister.
 */
public abstract class ActivityConfigUserInfoBinding extends ViewDataBinding {
  @Bindable
  protected LoginViewModel mViewModel;

  public ActivityConfigUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
