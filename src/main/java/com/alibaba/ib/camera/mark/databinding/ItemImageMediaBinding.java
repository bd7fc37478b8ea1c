/*
 * Declares a binding for an image item with two variables, the hosting Fragment and a
 * MediaStoreModel. It exposes one PinchImageView, image, which the constructor stores from the
 * subclass's arguments.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView;

public abstract class ItemImageMediaBinding extends ViewDataBinding {
    
    // variables
    @Bindable
    protected androidx.fragment.app.Fragment fragment;
    @Bindable
    protected com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel mediaStore;

    public ItemImageMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PinchImageView image
        , PinchImageView placeholder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    // views
    @NonNull
    public final PinchImageView image;
}
