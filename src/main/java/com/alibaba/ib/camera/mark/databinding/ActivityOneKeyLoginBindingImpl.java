/*
 * Binds the one-key login layout, which declares no variables. The constructor collects six views
 * by slot, forwards five to the superclass and keeps the root ConstraintLayout. Dirty tracking is
 * a single invalidate-all bit that executeBindings simply clears, so no view is ever written
 * during a rebind.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.alibaba.ib.camera.mark.R;

public class ActivityOneKeyLoginBindingImpl extends ActivityOneKeyLoginBinding  {

    /**
     * Slot numbers for the five id-mapped views; slot 0 is left to the root ConstraintLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_ding2, 1);
        sViewsWithIds.put(R.id.divide_line2, 2);
        sViewsWithIds.put(R.id.tv_fast_login2, 3);
        sViewsWithIds.put(R.id.tv_fast_login3, 4);
        sViewsWithIds.put(R.id.tv_login_with_other_account, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityOneKeyLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityOneKeyLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the divider view from
        // slot 2 comes before the logo image from slot 1.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing this binding on the root view lets the library map the view back to this
        // instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Overrides the all-ones field initializer with the single invalidate-all bit and
        // schedules the first rebind.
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
            // Any non-zero flag word means a rebind has been requested but not yet executed.
            if (mDirtyFlags != 0) {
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
        // With nothing bound, executing only resets the flags to zero.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
