/*
 * Declares the team filter panel's binding. It exposes the filter list as a MaxHeightRecyclerView
 * and holds two bindable variables: a click event handler from CameraFragment and a
 * CameraTopViewModel. Each variable has an abstract setter for the implementation to supply.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView;

public abstract class CameraTeamFilterBinding extends ViewDataBinding {

    @NonNull
    public final MaxHeightRecyclerView filterList;

    /**
     * Read by the implementation when a click is handled, not while binding.
     */
    @Bindable
    public CameraFragment.Event event;

    @Bindable
    public CameraTopViewModel cameraTopViewModel;

    /**
     * Only the filter list is stored here; an implementation keeps any other views it needs.
     */
    public CameraTeamFilterBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, MaxHeightRecyclerView filterList) {
        super(bindingComponent, root, localFieldCount);
        this.filterList = filterList;
    }

    /**
     * Both setters accept null; a null value leaves the related bindings with defaults.
     */
    public abstract void setCameraTopViewModel(@Nullable CameraTopViewModel cameraTopViewModel);

    public abstract void setEvent(@Nullable CameraFragment.Event event);
}
