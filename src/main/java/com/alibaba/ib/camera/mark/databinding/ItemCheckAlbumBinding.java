/*
 * Declares the binding surface for a checkable album thumbnail: a public MediaStoreModel variable
 * mMediaStore and one ImageFilterView, thumbnail. ItemCheckAlbumBindingImpl passes that view in
 * from the inflated layout.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCheckAlbumBinding extends ViewDataBinding {
    
    // variables
    @Bindable
    public com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel mMediaStore;

    public ItemCheckAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageFilterView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
    }

    // views
    @NonNull
    public final ImageFilterView thumbnail;
}
