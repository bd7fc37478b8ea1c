/*
 * Abstract base for the privacy layout's binding. It exposes the root ConstraintLayout as the
 * public field cl, so callers can reach it without a cast.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl;

  public ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout cl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
  }
}
