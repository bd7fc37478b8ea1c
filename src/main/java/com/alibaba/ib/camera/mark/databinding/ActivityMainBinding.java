package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the main screen, a frame that the screen fills with its fragments.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
