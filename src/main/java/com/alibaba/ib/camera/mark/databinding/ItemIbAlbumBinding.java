/*
 * Declares the binding surface for an album item with selection support. It has four variables:
 * the Boolean flags selected, choosable and checkVisible, plus a MediaStoreModel, each with an
 * abstract setter that a subclass implements. It also holds eight views passed in by the subclass.
 * The constructor stores each view reference once, so these fields stay fixed for the binding's
 * lifetime.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemIbAlbumBinding extends ViewDataBinding {
    
    // variables
    @Bindable
    protected Boolean selected;
    @Bindable
    protected Boolean choosable;
    @Bindable
    protected Boolean checkVisible;
    @Bindable
    protected com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel mediaStore;

    public ItemIbAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root
        , ImageView thumbnail
        , ImageFilterView filterImage
        , ConstraintLayout checkContainer
        , LinearLayout titleBar
        , TextView primaryText
        , TextView secondaryText
        , TextView badgeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.thumbnail = thumbnail;
        this.filterImage = filterImage;
        this.checkContainer = checkContainer;
        this.titleBar = titleBar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.badgeText = badgeText;
    }

    //setters
    public abstract void setSelected(@Nullable Boolean Selected);
    public abstract void setChoosable(@Nullable Boolean Choosable);
    public abstract void setCheckVisible(@Nullable Boolean CheckVisible);
    public abstract void setMediaStore(@Nullable com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel MediaStore);


    // views
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageFilterView filterImage;
    @NonNull
    public final ConstraintLayout checkContainer;
    @NonNull
    public final LinearLayout titleBar;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView badgeText;
}
