/*
 * Keeps three TextViews of a window in step with a WatermarkViewModel. tvProjectName shows the
 * project name from getCheckedProject()'s value, tvCustomContent shows the getCustomContent()
 * value and tvLocationContent shows the getLocationText() value. setViewModel, a LiveData change
 * reported through onFieldChange, and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings then re-reads, re-registers and writes only the values whose bits are
 * set, each under its own mask. Flag reads and writes go through the instance lock.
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
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;

public class WindowWatermarkBindingImpl extends WindowWatermarkBinding  {

    /**
     * Slots 4 to 12 are found by id. Slots 0 to 3 (the root and the three bound TextViews) come
     * from binding tags, which the constructor clears afterwards.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Bits: 0x1 checked project changed, 0x2 custom content changed, 0x4 location changed, 0x8
     * view model set, 0x20 full refresh.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.tv_label, 5);
        sViewsWithIds.put(R.id.tv_confirm, 6);
        sViewsWithIds.put(R.id.line_header, 7);
        sViewsWithIds.put(R.id.tv_project, 8);
        sViewsWithIds.put(R.id.iv_project, 9);
        sViewsWithIds.put(R.id.tv_location_desc, 10);
        sViewsWithIds.put(R.id.tv_custom, 11);
        sViewsWithIds.put(R.id.iv_custom, 12);
    }

    public WindowWatermarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private WindowWatermarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per watched LiveData: 0 checked project, 1 custom content, 2
        // location text. The slot arguments follow the superclass constructor's parameter order;
        // for example, slot 1 is the last argument.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.tvLocationContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCustomContent.setTag(null);
        this.tvProjectName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask, so a full refresh rewrites all three TextViews.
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
        // Only ids 2 and 34 return true; any other id returns false, so the caller learns this
        // layout has no such variable.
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
        // The model is stored before the flag is set so the rebind sees it. Bit 0x8 sits in all
        // three masks, so all three texts are read again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings. Returning
        // true leads the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCheckedProject((LiveData<ProjectModel>) object, fieldId);
            case 1 :
                return onChangeViewModelCustomContent((LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLocationContent((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCheckedProject(LiveData<ProjectModel> ViewModelCheckedProject, int fieldId) {
        // fieldId 0 is a change of the LiveData value. Bit 0x1 refreshes only tvProjectName.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomContent(LiveData<java.lang.String> ViewModelCustomContent, int fieldId) {
        // Bit 0x2 refreshes only tvCustomContent.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocationContent(LiveData<java.lang.String> ViewModelLocationContent, int fieldId) {
        // Bit 0x4 refreshes only tvLocationContent.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock keeps any bit set during this pass
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCheckedProjectGetProjectName = null;
        java.lang.String viewModelCustomContentGet = null;
        LiveData<ProjectModel> viewModelCheckedProject = null;
        java.lang.String viewModelLocationContentGet = null;
        LiveData<java.lang.String> viewModelCustomContent = null;
        LiveData<java.lang.String> viewModelLocationContent = null;
        com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel viewModel = mViewModel;
        ProjectModel viewModelCheckedProjectGet = null;

        // 0x2f is 0x1|0x2|0x4|0x8|0x20, which covers every bit this binding sets.
        if ((dirtyFlags & 0x2fL) != 0) {
            // For example, a custom-content change gives 0x2. Since 0x2 & 0x29 = 0 and 0x2 & 0x2c
            // = 0, the other two reads are skipped, and only 0x2 & 0x2a = 0x2 runs.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checkedProject
                        viewModelCheckedProject = viewModel.getCheckedProject();
                    }
                    // Passing null unregisters the earlier LiveData, so a replaced view model no
                    // longer drives rebinds.
                    updateLiveDataRegistration(0, viewModelCheckedProject);

                    if (viewModelCheckedProject != null) {
                        // read viewModel.checkedProject.getValue()
                        viewModelCheckedProjectGet = viewModelCheckedProject.getValue();
                    }

                    // A null at any step (model, LiveData or ProjectModel) leaves the project name
                    // null.
                    if (viewModelCheckedProjectGet != null) {
                        // read viewModel.checkedProject.getValue().projectName
                        viewModelCheckedProjectGetProjectName = viewModelCheckedProjectGet.getProjectName();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customContent
                        viewModelCustomContent = viewModel.getCustomContent();
                    }
                    // Custom content uses slot 1, matching case 1 in onFieldChange.
                    updateLiveDataRegistration(1, viewModelCustomContent);

                    if (viewModelCustomContent != null) {
                        // read viewModel.customContent.getValue()
                        viewModelCustomContentGet = viewModelCustomContent.getValue();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.locationText
                        viewModelLocationContent = viewModel.getLocationText();
                    }
                    // Location uses slot 2, matching case 2 in onFieldChange.
                    updateLiveDataRegistration(2, viewModelLocationContent);

                    if (viewModelLocationContent != null) {
                        // read viewModel.locationText.getValue()
                        viewModelLocationContentGet = viewModelLocationContent.getValue();
                    }
            }
        }
        // Each write uses the same mask as its read, so a TextView is touched only when its value
        // was read in this pass.
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.tvLocationContent, viewModelLocationContentGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.tvCustomContent, viewModelCustomContentGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.tvProjectName, viewModelCheckedProjectGetProjectName);
        }
    }
}
