/*
 * Abstract base for the one-key login layout's binding. Its constructor passes only the binding
 * component, the root view and the local field count on to ViewDataBinding.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityOneKeyLoginBinding extends ViewDataBinding {
  public ActivityOneKeyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       View dividerLine, ImageView dingLogoTwo, TextView fastLoginTextTwo,
                                       TextView fastLoginTextThree, TextView otherAccountLoginText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
