/*
 * Shows a FilterModel in a layout whose only bound view is its root TextView. executeBindings sets
 * the text to the filter's name and the selected state to the filter's checked flag. Bit 0x1 comes
 * from setVariable and bit 0x2 from invalidateAll, and either one triggers the update.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

import common.utils.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemFilterBindingImpl extends ItemFilterBinding   {

    // views
    @NonNull
    public final TextView mboundView0;

    public ItemFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id map: slot 0 is the root TextView itself, which is why the root is
        // cast to TextView below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ItemFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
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
        // Only variable id 18 is accepted; other ids return false and change nothing.
        if (18 == variableId) {
            this.mFilter = (com.alibaba.ib.camera.mark.core.model.entity.FilterModel) variable;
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
            mDirtyFlags = 0;
        }

        java.lang.String name = null;
        boolean checked = false;
        com.alibaba.ib.camera.mark.core.model.entity.FilterModel filter = mFilter;

        // With a null filter, the text receives null and the selection is cleared. The model's
        // fields are read only during a pass, so later edits to them show after the next
        // setVariable or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0 && filter != null) {
            // read filter.name
            name = filter.getName();
            // read filter.checked
            checked = filter.getChecked();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapters.setSelected(this.mboundView0, checked);
            TextViewBindingAdapter.setText(this.mboundView0, name);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
