/*
 * Binds the team filter panel to a CameraTopViewModel and a click event handler. Setters and
 * LiveData changes OR bits into mDirtyFlags and request a rebind. executeBindings then takes the
 * bits under the lock and uses masks to decide which values to re-read and which views to update.
 * The panelExpanded LiveData is observed as local field 0. Clicks on closeView return through
 * _internalCallbackOnClick, which forwards to the event handler.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;

import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel;
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView;
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener;

import common.utils.ViewBindingAdapters;

/**
 * Implements the generated click callback, so the listener created with id 1 routes clicks back
 * into _internalCallbackOnClick.
 */
public class CameraTeamFilterBindingImpl extends CameraTeamFilterBinding implements OnClickListener.Listener {

    // views
    @NonNull
    public final RelativeLayout filterLayout;
    @NonNull
    public final View closeView;
    @NonNull
    public final RelativeLayout filterList1;
    // listeners
    @Nullable
    public final View.OnClickListener closeViewandroidViewViewOnClickListener;

    public CameraTeamFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots and no id map, filled from the layout's tagged views. Slot 3 is the recycler
        // handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CameraTeamFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observable slot, the panelExpanded LiveData registered
        // in executeBindings.
        super(bindingComponent, root, 1, (MaxHeightRecyclerView) bindings[3]);
        this.filterList.setTag(null);
        this.filterLayout = (RelativeLayout) bindings[0];
        this.filterLayout.setTag(null);
        this.closeView = (View) bindings[1];
        this.closeView.setTag(null);
        this.filterList1 = (RelativeLayout) bindings[2];
        this.filterList1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.closeViewandroidViewViewOnClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the invalidate-all bit, and each mask in executeBindings includes it, so
            // every view is refreshed on the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 and 7 are the ids of the cameraTopViewModel and event variables
        if (4 == variableId) {
            setCameraTopViewModel((CameraTopViewModel) variable);
        } else if (7 == variableId) {
            setEvent((CameraFragment.Event) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCameraTopViewModel(@Nullable CameraTopViewModel cameraTopViewModel) {
        this.cameraTopViewModel = cameraTopViewModel;
        synchronized (this) {
            // Marks the view model as changed, so the next pass re-reads both panelExpanded and
            // filterAdapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setEvent(@Nullable CameraFragment.Event event) {
        this.event = event;
        synchronized (this) {
            // No mask in executeBindings includes 0x4, so this triggers no view update. The click
            // handler reads event at click time instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings; its change notifications
        // arrive here.
        switch (localFieldId) {
            case 0:
                return onChangeCameraTopViewModelPanelExpanded((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCameraTopViewModelPanelExpanded(LiveData<Boolean> CameraTopViewModelPanelExpanded, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                // Only the panelExpanded bit is set, so the next pass updates visibility without
                // resetting the adapter.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        KAdapter<FilterModel> cameraTopViewModelFilterAdapter = null;
        boolean cameraTopViewModelPanelExpandedBoolean = false;
        Boolean cameraTopViewModelPanelExpandedValue = null;
        LiveData<Boolean> cameraTopViewModelPanelExpanded = null;

        synchronized (this) {
            // Copying and clearing under the lock means bits that a setter adds after this point
            // stay in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraTopViewModel cameraTopViewModel = this.cameraTopViewModel;
        // Mask 0xb covers panelExpanded, the view model and invalidate-all. Example: after only
        // setCameraTopViewModel the flags are 0x2, and 0x2 & 0xb and 0x2 & 0xa are both non-zero,
        // so both the LiveData and the adapter are re-read.
        if ((dirtyFlags & 0xbL) != 0) {


            if (cameraTopViewModel != null) {
                // read cameraTopViewModel.panelExpanded
                cameraTopViewModelPanelExpanded = cameraTopViewModel.getPanelExpanded();
            }
            // Called even when the LiveData is null, so switching to a null view model drops the
            // previous observation.
            updateLiveDataRegistration(0, cameraTopViewModelPanelExpanded);


            if (cameraTopViewModelPanelExpanded != null) {
                // read cameraTopViewModel.panelExpanded.getValue()
                cameraTopViewModelPanelExpandedValue = cameraTopViewModelPanelExpanded.getValue();
            }


            // A null view model, a null LiveData or a null value all unbox to false here.
            cameraTopViewModelPanelExpandedBoolean = ViewDataBinding.safeUnbox(cameraTopViewModelPanelExpandedValue);
        }
        // Mask 0xa leaves out the panelExpanded bit. With flags 0x1, 0x1 & 0xa = 0, so the adapter
        // is not re-read when only the panel state changes.
        if ((dirtyFlags & 0xaL) != 0) {

            if (cameraTopViewModel != null) {
                // read cameraTopViewModel.filterAdapter
                cameraTopViewModelFilterAdapter = cameraTopViewModel.getFilterAdapter();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.filterList.setAdapter(cameraTopViewModelFilterAdapter);
        }
        // Matches only on invalidate-all, which the constructor sets, so the listener and
        // fixed-size setting are applied on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.filterList.setHasFixedSize(false);
            this.closeView.setOnClickListener(closeViewandroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Both views are driven by the same boolean, so closeView's visibility follows the
            // panel's expanded state.
            ViewBindingAdapters.setVisible(this.closeView, cameraTopViewModelPanelExpandedBoolean);
            ViewBindingAdapters.setPanelExpanded(this.filterList1, cameraTopViewModelPanelExpandedBoolean);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // event != null
        boolean eventJavaLangObjectNull = false;
        // Read once into a local, so a concurrent setEvent cannot turn it null between the check
        // and the call.
        CameraFragment.Event event = this.event;


        // sourceId is not consulted; id 1 is the only listener this class creates.
        eventJavaLangObjectNull = (event) != (null);
        if (eventJavaLangObjectNull) {


            event.onTeamListClick();
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cameraTopViewModel.panelExpanded
        flag 1 (0x2L): cameraTopViewModel
        flag 2 (0x4L): event
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
