/*
 * Binds the main layout, whose root is a FrameLayout. No variables or expressions are bound, so
 * the only state is the dirty flag. invalidateAll sets it and executeBindings clears it.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    // dirty flag 0x1: invalidate all
    public long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only the root is collected; the fragment frame inside it is found by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    /**
     * Zero local fields go to the base because nothing observable is watched. The root's own tag
     * is cleared before the binding tag is set on it.
     */
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and true again after each
            // later invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound.
            mDirtyFlags = 0;
        }
    }
}
