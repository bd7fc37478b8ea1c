/*
 * Binds an AlbumAction to a list item with one image and two text views. setVariable stores the
 * action and sets dirty bit 0x1, invalidateAll sets bit 0x2, and requestRebind later runs
 * executeBindings. That method copies the action's icon, action name and app name into the views.
 * mDirtyFlags is shared state guarded by the instance lock, and the constructor ends with
 * invalidateAll so the first pass always runs.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import common.utils.ViewBindingAdapters;

public class ItemMediaActionBindingImpl extends ItemMediaActionBinding  {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemMediaActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are located in the inflated tree; their array positions decide which one
        // becomes icon, actionName, appName and rootLayout in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ItemMediaActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionName.setTag(null);
        this.appName.setTag(null);
        // Registers this object on the root view so the binding can later be looked up from that
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x2 alone is enough because
                // executeBindings tests the mask 0x3.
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
        // Any other id returns false without touching the action or the flags.
        if (18 == variableId) {
            this.mAction = (com.alibaba.ib.camera.mark.core.model.entity.AlbumAction) variable;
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the lock, so a setVariable that arrives
            // mid-binding sets a new bit and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String actionName = null;
        com.alibaba.ib.camera.mark.core.model.entity.AlbumAction action = mAction;
        java.lang.String icon = null;
        java.lang.String appName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null action all three values stay null, so the icon loader receives null
                // and both texts are cleared.
                if (action != null) {
                    // read action.actionName
                    actionName = action.getActionName();
                    // read action.icon
                    icon = action.getIcon();
                    // read action.appName
                    appName = action.getAppName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapters.loadImageUrl(this.icon, icon);
            TextViewBindingAdapter.setText(this.actionName, actionName);
            TextViewBindingAdapter.setText(this.appName, appName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): action
        flag 1 (0x2L): null
    flag mapping end*/
}
