/*
 * Shows an OrganizationModel's name in a single TextView. setVariable stores the model and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings clears both bits and copies the
 * name into the view when either one was set.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemOrganizationBindingImpl extends ItemOrganizationBinding  {

    // views
    @NonNull
    public final android.widget.TextView nameText;

    public ItemOrganizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, and index 0 becomes nameText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ItemOrganizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.nameText = (android.widget.TextView) bindings[0];
        this.nameText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x2 and a first bind is requested.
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
        // Other ids return false and leave the model and flags as they were.
        if (21 == variableId) {
            this.mOrganization = (com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(21);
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
            // Taking and zeroing the flags inside the lock makes hasPendingBindings report false
            // from here until another change arrives.
            mDirtyFlags = 0;
        }
        java.lang.String organizationName = null;
        com.alibaba.ib.camera.mark.core.network.entity.OrganizationModel organization = mOrganization;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves organizationName null, so the text view is cleared rather
                // than keeping a stale name.
                if (organization != null) {
                    // read organization.name
                    organizationName = organization.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, organizationName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): organization
        flag 1 (0x2L): null
    flag mapping end*/
}
