/*
 * Base for an organization list item binding that holds only the bound OrganizationModel; a
 * subclass supplies the views and draws the model into them.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel;

public abstract class ItemOrganizationBinding extends ViewDataBinding {
  @Bindable
  public OrganizationModel mOrganization;

  public ItemOrganizationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
