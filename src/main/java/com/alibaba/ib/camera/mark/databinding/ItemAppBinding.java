/*
 * Declares a binding that carries one OfflineAppModel variable, app, and exposes no view fields.
 * The constructor only forwards to ViewDataBinding.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAppBinding extends ViewDataBinding {
    
    // variables
    @Bindable
    protected com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel app;

    public ItemAppBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
