/*
 * Declares the bottom camera panel's binding. It holds three layout views as public final fields
 * and three bindable variables: two view models and a TodayAdapter. Implementations supply
 * abstract setters that assign these variables and also accept two KAdapter instances.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ib.camera.mark.biz.camera.ui.adapter.TodayAdapter;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;

public abstract class CameraBottomNormalBinding extends  ViewDataBinding {

    @NonNull
    public  final ConstraintLayout containerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Bindable fields are written through the abstract setters below, so an implementation can
     * mark them dirty before rebinding.
     */
    @Bindable
    public  CameraBottomViewModel cameraBottomViewModel;

    @Bindable
    public  CameraViewModel cameraViewModel;

    @Bindable
    public  TodayAdapter todayAdapter;

    /**
     * Stores the three views in parameter order after the superclass has registered the root and
     * the local field count.
     */
    public CameraBottomNormalBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, ConstraintLayout containerLayout, RecyclerView recyclerView, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    /**
     * Every setter accepts null, so an implementation must tolerate an unset view model or adapter
     * during binding.
     */
    public abstract void setCameraBottomViewModel(@Nullable CameraBottomViewModel cameraBottomViewModel);
    public abstract void setTodayAdapter(@Nullable TodayAdapter todayAdapter);
    public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);
    public abstract void setPrimaryAdapter(@Nullable KAdapter adapter);
    public abstract void setSecondaryAdapter(@Nullable KAdapter adapter);


}
