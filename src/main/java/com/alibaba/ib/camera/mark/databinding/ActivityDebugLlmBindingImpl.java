/*
 * Binds the LLM debug layout. The constructor collects the root and the four views marked with
 * ids, passes them to the base, tags the root and marks everything dirty. executeBindings only
 * clears that dirty flag.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public class ActivityDebugLlmBindingImpl extends ActivityDebugLlmBinding {
    /**
     * Maps each layout id to its slot in the array that mapBindings fills. A slot number here must
     * match the index the private constructor casts, or the wrong view lands in a field.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.btn_request, 1);
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.input_text, 2);
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.instruction_text, 3);
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.response_text, 4);
    }
    // dirty flag 0x1: invalidate all
    public long mDirtyFlags = -1L;

    public ActivityDebugLlmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is slot 0 and the four views with ids fill slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    /**
     * Zero local fields reach the base, since no observable object is watched.
     */
    private ActivityDebugLlmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (EditText) bindings[2],
            (EditText) bindings[3], (TextView) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The dataBinding tag ties the root to this binding, so the binding can later be looked up
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // Every binding starts dirty with a rebind requested, so hasPendingBindings is true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings and executeBindings
        // take, so a check never sees a half-done update.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
