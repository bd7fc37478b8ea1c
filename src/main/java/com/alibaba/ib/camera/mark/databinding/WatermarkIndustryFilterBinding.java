/*
 * Abstract base for the industry filter layout binding; it holds the top view model and the event
 * handler as bindable fields and keeps the recycler view that the subclass fills with an adapter.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView;

public abstract class WatermarkIndustryFilterBinding extends ViewDataBinding {
    @Bindable
    public CameraTopViewModel mTopViewModel;
    @Bindable
    public CameraFragment.Event mEvent;
    @NonNull
    public final MaxHeightRecyclerView recyclerView;

    /**
     * The local field count is passed through to ViewDataBinding, which sizes its observer slots
     * from it.
     */
    public WatermarkIndustryFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaxHeightRecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
