/*
 * Base for a project list item binding that holds only the bound ProjectModel; a subclass supplies
 * the views and draws the model into them.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel;

public abstract class ItemProjectBinding extends ViewDataBinding {
  @Bindable
  public ProjectModel mProject;

  public ItemProjectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
