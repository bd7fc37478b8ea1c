/*
 * Loads a MediaStoreModel's content Uri into a PinchImageView inside a ConstraintLayout root.
 * setVariable stores the model and sets bit 0x1, and invalidateAll sets bit 0x2. Each
 * executeBindings pass clears the flags and, if either bit was set, passes the Uri to
 * ViewBindingAdapters.loadImage.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

import common.utils.ViewBindingAdapters;

public class ItemPreviewImageMediaBindingImpl extends ItemPreviewImageMediaBinding  {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemPreviewImageMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root layout and index 1 is the image view passed to
        // the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ItemPreviewImageMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Forces a first pass, so loadImage is called even if no model is ever supplied.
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
        // Only id 20 is accepted; any other id returns false and changes nothing.
        if (20 == variableId) {
            this.mMediaStore = (com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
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
            // Reading and zeroing under the same lock keeps a concurrent setVariable from being
            // cleared before its change is drawn.
            mDirtyFlags = 0;
        }
        com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel mediaStore = mMediaStore;
        android.net.Uri mediaStoreContentUri = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null model the Uri stays null, and loadImage is still called with null.
                if (mediaStore != null) {
                    // read mediaStore.contentUri
                    mediaStoreContentUri = mediaStore.getContentUri();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapters.loadImage(this.imageView, mediaStoreContentUri);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaStore
        flag 1 (0x2L): null
    flag mapping end*/
}
