/*
 * Connects the drawings-list layout to FragmentDrawingsListBinding. It finds the root, navigation
 * bar and recycler view, tags the root with this binding, and keeps one dirty bit that each pass
 * simply clears.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.core.uikit.base.NavigationBar;

/**
 * Binding with no variables and no observed fields. Both child views are id-only, so executeBindings() never
 * writes to any view.
 */
public class FragmentDrawingsListBindingImpl extends FragmentDrawingsListBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The navigation bar and list are found by id at slots 1 and 2 of the three-slot bindings
        // array, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar, 1);
        sViewsWithIds.put(R.id.drawings_recycler_view, 2);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so work is reported as pending until invalidateAll() narrows the flags to 0x1
     * and a pass clears them.
     */
    public long mDirtyFlags = -1L;

    public FragmentDrawingsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentDrawingsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are declared, so nothing is registered and onFieldChange() has no
        // slot to handle.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (NavigationBar) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag, because there are no expressions to write to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, so hasPendingBindings() reports pending work from construction until executeBindings() runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
