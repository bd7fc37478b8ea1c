/*
 * Keeps tvLocation's text in step with the LiveData returned by
 * WatermarkViewModel.getLocationText(). setViewModel, a LiveData change reported through
 * onFieldChange, and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes the bits, re-registers the LiveData under local field 0 and writes
 * its current value into the TextView. Flag reads and writes go through the instance lock, so a
 * change that arrives during a pass is kept for the next one.
 */
package com.alibaba.ib.camera.mark.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;

public class WindowRefreshLocationBindingImpl extends WindowRefreshLocationBinding  {

    /**
     * Slots 2 to 7 are found by view id. Slot 0 (the root) and slot 1 (tvLocation) carry binding
     * tags instead, and the constructor clears those tags after mapping.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a change in the locationText value, 0x4 a new view model and 0x8 a full
     * refresh from invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.tv_label, 3);
        sViewsWithIds.put(R.id.tv_confirm, 4);
        sViewsWithIds.put(R.id.line_header, 5);
        sViewsWithIds.put(R.id.rl_refresh_location, 6);
        sViewsWithIds.put(R.id.iv_refresh, 7);
    }

    public WindowRefreshLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private WindowRefreshLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the locationText LiveData, watched in slot 0. The slot arguments follow
        // the superclass parameter order, so slot 1 lands in tvLocation.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLocation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xd mask in executeBindings, so a full refresh always
                // re-reads and rewrites the location text.
                mDirtyFlags = 0x8L;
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
        if (2 == variableId) {
            KAdapter adapter = (KAdapter) variable;
        }
        else if (34 == variableId) {
            setViewModel((com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WatermarkViewModel ViewModel) {
        // The model is stored before the flag is set so the coming rebind reads the new one.
        // Property id 34 is the same id that setVariable routes here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the locationText LiveData registered in executeBindings. Returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLocationText((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLocationText(LiveData<java.lang.String> ViewModelLocationText, int fieldId) {
        // fieldId 0 means the observed LiveData value itself changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together under the lock means a bit set by another thread
        // during this pass is not lost; it waits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.String> viewModelLocationText = null;
        java.lang.String viewModelLocationTextGet = null;
        com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel viewModel = mViewModel;

        // 0xd is 0x1|0x4|0x8. For example, setViewModel sets 0x4, and 0x4 & 0xd = 0x4, so the text
        // is read again.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.locationText
                    viewModelLocationText = viewModel.getLocationText();
                }
                // Registering even a null value swaps out the old LiveData, so a replaced or
                // cleared view model stops driving rebinds.
                updateLiveDataRegistration(0, viewModelLocationText);

                // A null model or LiveData leaves the value null, and that null is what the
                // TextView receives.
                if (viewModelLocationText != null) {
                    // read viewModel.locationText.getValue()
                    viewModelLocationTextGet = viewModelLocationText.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tvLocation, viewModelLocationTextGet);
        }
    }
}
