/*
 * Binds a selection window to two adapters and a WatermarkSelectViewModel. Each setter, each
 * LiveData change from onFieldChange, and invalidateAll set one bit in mDirtyFlags and request a
 * rebind. executeBindings then updates only the views whose inputs changed. The view model
 * supplies a String LiveData shown in tvSelectedWatermark and a Boolean LiveData. That Boolean
 * picks the arrow drawable for mboundView2 and is passed to ViewBindingAdapters.setVisible for
 * mboundView4, while the adapters go straight to the two RecyclerViews.
 */
package com.alibaba.ib.camera.mark.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkSelectViewModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;

import common.utils.ViewBindingAdapters;

public class WindowSelectWatermarkBindingImpl extends WindowSelectWatermarkBinding  {

    /**
     * Slots 6 to 9 are found by id. Slots 0 to 5 are the views that take data; they are reached
     * through binding tags, which the constructor clears again.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.RelativeLayout mboundView4;
    /**
     * Bits: 0x1 selected text changed, 0x2 expand value changed, 0x4 watermark adapter set, 0x8
     * project adapter set, 0x10 view model set, 0x20 full refresh.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_watermark_preview, 6);
        sViewsWithIds.put(R.id.continar, 7);
        sViewsWithIds.put(R.id.tv_cancel, 8);
        sViewsWithIds.put(R.id.line_header, 9);
    }

    public WindowSelectWatermarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private WindowSelectWatermarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches the selected-text LiveData and slot 1 the expand
        // LiveData. Slot 3 becomes rvProjectContainer and slot 5 rvWatermarkContainer.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[9]
            , (com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView) bindings[3]
            , (com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.rvProjectContainer.setTag(null);
        this.rvWatermarkContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.tvSelectedWatermark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the only bit that also triggers setHasFixedSize, so that call runs only
                // on a full refresh.
                mDirtyFlags = 0x20L;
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
        // The ids are 14 for the watermark adapter, 35 for the project adapter and 34 for the view
        // model. Each setter passes the same id to notifyPropertyChanged.
        if (14 == variableId) {
            setWatermarkAdapter((com.alibaba.ib.camera.mark.core.uikit.base.KAdapter) variable);
        }
        else if (35 == variableId) {
            setProjectAdapter((com.alibaba.ib.camera.mark.core.uikit.base.KAdapter) variable);
        }
        else if (34 == variableId) {
            setViewModel((com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWatermarkAdapter(@Nullable KAdapter WatermarkAdapter) {
        // The adapter is stored before the rebind request so executeBindings picks it up. Bit 0x4
        // matches only the 0x24 mask, so only rvWatermarkContainer changes.
        this.mWatermarkAdapter = WatermarkAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable WatermarkSelectViewModel ViewModel) {
        // Bit 0x10 falls inside both 0x31 and 0x32, so a new model re-reads and re-registers both
        // LiveData values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setProjectAdapter(@Nullable KAdapter ProjectAdapter) {
        // Bit 0x8 is tested only by the 0x28 mask, so only rvProjectContainer gets the new
        // adapter.
        this.mProjectAdapter = ProjectAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 for the selected text, 1 for
        // expand. Returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedText((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelExpand((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedText(MutableLiveData<java.lang.String> ViewModelSelectedText, int fieldId) {
        // fieldId 0 means the LiveData value changed. Bit 0x1 refreshes only tvSelectedWatermark.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpand(MutableLiveData<java.lang.Boolean> ViewModelExpand, int fieldId) {
        // Bit 0x2 refreshes only the arrow drawable and the mboundView4 visibility call.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock keeps any bit set during this pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelExpandGet = false;
        java.lang.String viewModelSelectedTextGet = null;
        LiveData<java.lang.Boolean> viewModelExpand = null;
        java.lang.Boolean viewModelExpandGet = null;
        LiveData<java.lang.String> viewModelSelectedText = null;
        com.alibaba.ib.camera.mark.core.uikit.base.KAdapter watermarkAdapter = mWatermarkAdapter;
        com.alibaba.ib.camera.mark.core.uikit.base.KAdapter projectAdapter = mProjectAdapter;
        com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkSelectViewModel viewModel = mViewModel;
        Drawable viewModelExpandDrawable = null;

        // 0x33 is 0x1|0x2|0x10|0x20, meaning every change that needs view-model data. Adapter-only
        // changes (0x4, 0x8) skip these reads.
        if ((dirtyFlags & 0x33L) != 0) {
            // For example, a selected-text change gives 0x1. Since 0x1 & 0x31 = 0x1, this block
            // runs, while 0x1 & 0x32 = 0 leaves the expand block out.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedText
                        viewModelSelectedText = viewModel.getSelectedItem();
                    }
                    // Registering null drops the previous LiveData, so an old view model stops
                    // triggering rebinds.
                    updateLiveDataRegistration(0, viewModelSelectedText);

                    if (viewModelSelectedText != null) {
                        // read viewModel.selectedText.getValue()
                        viewModelSelectedTextGet = viewModelSelectedText.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expand
                        viewModelExpand = viewModel.getEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelExpand);

                    if (viewModelExpand != null) {
                        // read viewModel.expand.getValue()
                        viewModelExpandGet = viewModelExpand.getValue();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing model or value gives
                    // the down arrow and passes false to setVisible.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelExpandGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpandGet);
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelExpandGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // arrow points up while expanded, down otherwise
                    viewModelExpandDrawable = AppCompatResources.getDrawable(mboundView2.getContext(),
                            androidxDatabindingViewDataBindingSafeUnboxViewModelExpandGet ? R.drawable.ic_arrow_gray_up : R.drawable.ic_arrow_gray_down);
            }
        }
        // 0x28 means a new project adapter or a full refresh; a watermark-adapter change alone
        // leaves this list alone.
        if ((dirtyFlags & 0x28L) != 0) {
            this.rvProjectContainer.setAdapter(projectAdapter);
        }
        // Runs only when 0x20 is set, that is, after invalidateAll, which includes the first pass
        // from the constructor.
        if ((dirtyFlags & 0x20L) != 0) {
            this.rvProjectContainer.setHasFixedSize(false);
            this.rvWatermarkContainer.setHasFixedSize(false);
        }
        // 0x24 means the watermark adapter changed or a full refresh is under way.
        if ((dirtyFlags & 0x24L) != 0) {
            this.rvWatermarkContainer.setAdapter(watermarkAdapter);
        }
        // The drawable and the visibility call are applied together because both come from the
        // same expand value.
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView2.setImageDrawable(viewModelExpandDrawable);
            ViewBindingAdapters.setVisible(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelExpandGet);
        }
        // A null text, whether from a missing model, LiveData or value, is passed on as null.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvSelectedWatermark, viewModelSelectedTextGet);
        }
    }
}
