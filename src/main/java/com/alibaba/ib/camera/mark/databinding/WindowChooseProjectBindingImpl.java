/*
 * Binds the project chooser window layout's recycler view to an adapter variable. setAdapter marks
 * bit 0x1 and asks for a rebind; the full-rebind bit here is 0x4. executeBindings applies the
 * adapter for either bit and turns fixed size off only on a full rebind. The view-to-slot table
 * matches the app selection window, with the root in slot 0 and the recycler view in slot 1.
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
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView;

public class WindowChooseProjectBindingImpl extends WindowChooseProjectBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // As in the app-select window, titleView gets the R.id.title view (slot 4) and
        // subtitleView gets the R.id.subtitle view (slot 2).
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.tv_label, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.line_header, 5);
    }

    // Dirty Flags
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public WindowChooseProjectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots, using sViewsWithIds to locate four of the views by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private WindowChooseProjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here observes a LiveData or an observable,
        // which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (MaxHeightRecyclerView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
        );
        this.recyclerView.setTag(null);
        // The root ConstraintLayout comes from slot 0.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces the -1 start value; that bit alone meets both the 0x5 and
                // the 0x4 masks.
                mDirtyFlags = 0x4L;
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
        // Returns true for ids 2 and 34 and false for any other id.
        if (2 == variableId) {
            setAdapter((KAdapter) variable);
        }
        else if (34 == variableId) {
            WatermarkViewModel viewModel = (WatermarkViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable KAdapter Adapter) {
        // The adapter is stored before the bit is set, so the next executeBindings reads the new
        // adapter.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
    @Override
    public void setViewModel(@Nullable WatermarkViewModel ViewModel) {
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

        // Mask 0x5 means the adapter changed or a full rebind is due.
        if ((dirtyFlags & 0x5L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.recyclerView.setHasFixedSize(false);
        }
    }
}
