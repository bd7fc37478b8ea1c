/*
 * Binds a MediaStoreModel to a four-slot thumbnail layout: the root, the thumbnail at slot 1, and
 * two plain views at slots 2 and 3 that act as indicators. setVariable stores the model and sets
 * bit 0x1, and invalidateAll sets 0x2. On either bit, executeBindings loads the thumbnail URL and
 * sets the visibility of the two indicator views from the model's check number and choose flag.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

import common.utils.ViewBindingAdapters;

public class ItemCheckAlbumBindingImpl extends ItemCheckAlbumBinding   {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final View mboundView2;
    @NonNull
    public final View mboundView3;

    public ItemCheckAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With a null id map, each of the four slots is a view located through the layout's
        // binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ItemCheckAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            );
        this.thumbnail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 19 is accepted. No observer is registered, so edits inside the model
        // show only after the next setVariable or invalidateAll.
        if (19 == variableId) {
            this.mMediaStore = (com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(19);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.alibaba.ib.camera.mark.core.model.entity.MediaUrl mediaStoreThumbUrl = null;
        boolean mediaStoreCheckNumPositive = false;
        boolean mediaStoreNotChosen;
        com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel mediaStore = mMediaStore;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean mediaStoreChoose;
            int mediaStoreCheckNum;
            // A null model is treated as unchosen, with a check number of 0 and no thumbnail URL.
            // The slot 3 view then shows and the slot 2 view is hidden.
            if (mediaStore != null) {
                // read mediaStore.thumbUrl
                mediaStoreThumbUrl = mediaStore.getThumbUrl();
                // read mediaStore.choose
                mediaStoreChoose = mediaStore.isChoose();
                // read mediaStore.checkNum
                mediaStoreCheckNum = mediaStore.getCheckNum();
            } else {
                mediaStoreChoose = false;
                mediaStoreCheckNum = 0;
            }
            mediaStoreNotChosen = !mediaStoreChoose;
            // Only a strictly positive check number shows the slot 2 view. For example, checkNum 3
            // with choose true shows slot 2 and hides slot 3, while checkNum 0 with choose false
            // hides slot 2 and shows slot 3.
            if (mediaStoreCheckNum > 0) {
                mediaStoreCheckNumPositive = true;
            }
        } else {
            // This value is read only inside the same mask test below, so here it never reaches a
            // view. The assignment keeps the variable definitely assigned for the compiler's flow
            // check.
            mediaStoreNotChosen = false;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapters.loadMediaUrl(this.thumbnail, mediaStoreThumbUrl);
            ViewBindingAdapters.setVisible(this.mboundView2, mediaStoreCheckNumPositive);
            ViewBindingAdapters.setVisible(this.mboundView3, mediaStoreNotChosen);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
