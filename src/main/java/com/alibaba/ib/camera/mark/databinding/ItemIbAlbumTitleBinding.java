/*
 * Declares a title-row binding with one MediaStoreModel variable, set through an abstract setter,
 * and no view fields. The constructor only forwards to ViewDataBinding.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemIbAlbumTitleBinding extends ViewDataBinding {
    
    // variables
    @Bindable
    protected com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel mediaStore;

    public ItemIbAlbumTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    //setters
    public abstract void setMediaStore(@Nullable com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel MediaStore);


}
