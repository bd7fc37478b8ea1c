/*
 * Binds the app selection window layout, whose only variable is a list adapter, to its recycler
 * view. setAdapter records bit 0x1. executeBindings applies the adapter when that bit or the
 * full-rebind bit 0x2 is set. Nothing here is observed, so onFieldChange always returns false.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView;

public class WindowAppSelectBindingImpl extends WindowAppSelectBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.tv_label, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.line_header, 5);
    }

    // Dirty Flags
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public WindowAppSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root, the recycler view and the four id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private WindowAppSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By these indices, titleView holds the R.id.title view (slot 4) and subtitleView holds
        // the R.id.subtitle view (slot 2).
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (MaxHeightRecyclerView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
        );
        this.recyclerView.setTag(null);
        // The root ConstraintLayout sits in slot 0.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone meets both masks in executeBindings.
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
        // Id 2 is the adapter variable; any other id returns false.
        if (2 == variableId) {
            setAdapter((KAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable KAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KAdapter adapter = mAdapter;

        if ((dirtyFlags & 0x3L) != 0) {
            // Mask 0x3 means a new adapter or a full rebind; the current adapter, null included,
            // is handed to the recycler view.
            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Fixed size is turned off only on a full rebind.
            this.recyclerView.setHasFixedSize(false);
        }
    }
}
