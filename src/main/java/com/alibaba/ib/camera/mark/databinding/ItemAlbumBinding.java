/*
 * Declares the binding surface for an album item layout. It holds two variables, a Boolean
 * selected and a MediaStoreModel mediaStore, and four views: an ImageView, an ImageFilterView, and
 * two ConstraintLayouts named container and selectedOverlay. The constructor only stores the views
 * a subclass passes in; the variables are protected and no setters are declared here.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAlbumBinding extends ViewDataBinding {
    
    // variables
    @Bindable
    protected Boolean selected;
    @Bindable
    protected com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel mediaStore;

    public ItemAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , ImageFilterView filterImage
        , ConstraintLayout container
        , ConstraintLayout selectedOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.filterImage = filterImage;
        this.container = container;
        this.selectedOverlay = selectedOverlay;
    }

    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageFilterView filterImage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ConstraintLayout selectedOverlay;
}
