/*
 * Declares a binding with one public FilterModel variable, mFilter, and no view fields.
 * ItemFilterBindingImpl binds the variable to the layout's single TextView.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFilterBinding extends ViewDataBinding {
    
    // variables
    @Bindable
    public com.alibaba.ib.camera.mark.core.model.entity.FilterModel mFilter;

    public ItemFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
