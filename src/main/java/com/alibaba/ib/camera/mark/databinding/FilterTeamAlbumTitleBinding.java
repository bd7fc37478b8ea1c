/*
 * Abstract base for the team album filter title binding. It holds the bindable filter view model,
 * team album view model and fragment event, and leaves the three setters to a subclass that stores
 * each value, marks it dirty and schedules a rebind.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FilterTeamAlbumTitleBinding extends ViewDataBinding {
    // variables
    @Bindable
    public com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel mFilterViewModel;
    @Bindable
    public com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel mViewModel;
    @Bindable
    public com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment.Event mEvent;

    /**
     * _localFieldCount is the number of LiveData observer slots; FilterTeamAlbumTitleBindingImpl
     * passes 6.
     */
    public FilterTeamAlbumTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }
    public abstract void setFilterViewModel(@Nullable com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel FilterViewModel);
    public abstract void setViewModel(@Nullable com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel ViewModel);
    public abstract void setEvent(@Nullable com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment.Event Event);
}
