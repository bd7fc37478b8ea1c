/*
 * Declares the item binding surface: an AlbumAction variable mAlbum plus the icon and label views,
 * which a subclass supplies from the inflated layout. The view references are fixed at
 * construction.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemActionBinding extends ViewDataBinding {
    
    // variables
    @Bindable
    public com.alibaba.ib.camera.mark.core.model.entity.AlbumAction mAlbum;

    public ItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
}
