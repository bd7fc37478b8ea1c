/*
 * Binds a dialog layout that holds a RecyclerView and has no variables. The pass that follows
 * construction configures the list, and later passes change nothing unless invalidateAll is called
 * again.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import common.utils.ViewBindingAdapters;

public class MediaUseDialogBindingImpl extends MediaUseDialogBinding {

    @NonNull
    public final ConstraintLayout root;

    public MediaUseDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the recycler view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private MediaUseDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is set by invalidateAll and cleared above, so this setup runs once for each
        // invalidateAll call, and the constructor's call triggers the first run.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapters.setupRecyclerView(this.recyclerView);
            // setHasFixedSize(true) tells RecyclerView that adapter content changes do not alter
            // its own size, so it can avoid relayout of its parent on those updates.
            this.recyclerView.setHasFixedSize(true);
        }
    }
    // bit 0x1: full rebind
    public  long dirtyFlags = 0xffffffffffffffffL;
}
