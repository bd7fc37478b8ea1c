/*
 * Binds a filter panel layout to a top view model and an event handler. The model's panel-expanded
 * LiveData decides whether the clear button is clickable and sets the bottom layout's height. The
 * model's filter adapter is set on the recycler view. Setters and LiveData changes only set bits
 * in mDirtyFlags, which executeBindings consumes. A click on the clear button goes to the event
 * handler's team list callback.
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
 * Flag bits: 0x1 means the panel-expanded LiveData changed, 0x2 the top view model was replaced,
 * 0x4 the event was replaced and 0x8 a full rebind is due.
 */
public class WatermarkIndustryFilterBindingImpl extends WatermarkIndustryFilterBinding implements OnClickListener.Listener {

    // Dirty Flags
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final View clearButton;
    @NonNull
    public final RelativeLayout bottomLayout;
    @Nullable
    public final View.OnClickListener mCallback5;

    public WatermarkIndustryFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views: slot 0 is the top layout, 1 the clear button, 2 the bottom layout and
        // 3 the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private WatermarkIndustryFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, used for the panel-expanded LiveData.
        super(bindingComponent, root, 1
            , (MaxHeightRecyclerView) bindings[3]
        );
        this.recyclerView.setTag(null);
        this.topLayout = (RelativeLayout) bindings[0];
        this.topLayout.setTag(null);
        this.clearButton = (View) bindings[1];
        this.clearButton.setTag(null);
        this.bottomLayout = (RelativeLayout) bindings[2];
        this.bottomLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 4 sets the top view model and id 7 the event; any other id returns false before
        // touching the flags.
        if (4 == variableId) {
            this.mTopViewModel = (CameraTopViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        }
        else {
            if (7 != variableId) {
                return false;
            }
            // The event bit 0x4 is in no view mask, because the click handler reads mEvent only
            // when a click happens.
            this.mEvent = (CameraFragment.Event) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(7);
            requestRebind();
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopViewModelPanelExpanded((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopViewModelPanelExpanded(LiveData TopViewModelPanelExpanded, int fieldId) {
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraTopViewModel topViewModel = mTopViewModel;
        KAdapter<FilterModel> filterAdapter = null;
        // Mask 0xb covers a LiveData change, a new model or a full rebind; any of these re-reads
        // the panel state and refreshes the observer registration.
        long panelDirtyFlags = dirtyFlags & 0xbL;
        boolean android_BooleanTopViewModelPanelExpanded = false;

        if (panelDirtyFlags != 0) {
            LiveData topViewModelPanelExpanded = null;
            if (topViewModel != null) {
                // read topViewModel.panelExpanded
                topViewModelPanelExpanded = topViewModel.getPanelExpanded();
            }
            updateLiveDataRegistration(0, topViewModelPanelExpanded);
            // A null model, LiveData or value yields false, so the clear button is made not
            // clickable and layout_height is given false.
            android_BooleanTopViewModelPanelExpanded = ViewDataBinding.safeUnbox(topViewModelPanelExpanded != null ? (Boolean) topViewModelPanelExpanded.getValue() : null);
            // The adapter is re-read only for 0x2 or 0x8; a LiveData change alone (0x1) leaves the
            // recycler view's adapter as it is, because the 0xa block below does not run.
            if ((dirtyFlags & 0xaL) != 0 && topViewModel != null) {
                // read topViewModel.filterAdapter
                filterAdapter = topViewModel.getFilterAdapter();
            }
        }

        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            this.recyclerView.setAdapter(filterAdapter);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Turning fixed size off and attaching the click listener happen only on a full
            // rebind.
            this.recyclerView.setHasFixedSize(false);
            this.clearButton.setOnClickListener(mCallback5);
        }
        if (panelDirtyFlags != 0) {
            ViewBindingAdapters.setClickable(this.clearButton, android_BooleanTopViewModelPanelExpanded);
            ViewBindingAdapters.layout_height(this.bottomLayout, android_BooleanTopViewModelPanelExpanded);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // A click while no event is set does nothing.
        CameraFragment.Event event = mEvent;
        if (event != null) {
            event.onTeamListClick();
        }
    }
}
