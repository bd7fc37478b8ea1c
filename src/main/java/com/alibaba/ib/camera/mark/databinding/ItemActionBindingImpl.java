/*
 * Binds an AlbumAction to a three-slot item layout, where slot 0 is the RelativeLayout root and
 * slots 1 and 2 are the icon and label. setVariable stores the action and sets bit 0x1, and
 * invalidateAll sets 0x2. When either bit is set, executeBindings copies the action's drawable and
 * name into the views.
 */
package com.alibaba.ib.camera.mark.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

public class ItemActionBindingImpl extends ItemActionBinding   {

    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable is watched. Later changes inside the
        // AlbumAction reach the views only after another setVariable or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.label.setTag(null);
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
        // Only variable id 18 is accepted; other ids leave the binding untouched and return false.
        if (18 == variableId) {
            this.mAlbum = (com.alibaba.ib.camera.mark.core.model.entity.AlbumAction) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * With no observed fields there is nothing to dispatch, so this always returns false.
     */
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
        android.graphics.drawable.Drawable albumIconDrawable = null;
        java.lang.String albumActionName = null;
        com.alibaba.ib.camera.mark.core.model.entity.AlbumAction album = mAlbum;

        // A null album keeps both locals null, so the icon is cleared and the label receives null
        // text instead of keeping what the views showed before.
        if ((dirtyFlags & 0x3L) != 0 && album != null) {
            // read album.iconDrawable
            albumIconDrawable = album.getIconDrawable();
            // read album.actionName
            albumActionName = album.getActionName();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.icon.setImageDrawable(albumIconDrawable);
            TextViewBindingAdapter.setText(this.label, albumActionName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
