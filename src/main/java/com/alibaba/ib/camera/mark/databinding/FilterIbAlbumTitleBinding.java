/*
 * Data-binding base for an album title layout. It holds three bindable variables, an album view
 * model, a fragment event handler and a filter view model, and leaves their setters abstract for a
 * subclass.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel;

public abstract class FilterIbAlbumTitleBinding extends ViewDataBinding {

    @Bindable
    public IBAlbumViewModel albumViewModel;
    @Bindable
    public IBAlbumFragment.Event event;
    @Bindable
    public BaseAlbumFilterViewModel filterViewModel;

    /**
     * localFieldCount is passed straight to ViewDataBinding and sets how many observable slots a
     * subclass may register.
     */
    public FilterIbAlbumTitleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setEvent(@Nullable IBAlbumFragment.Event Event);

    public abstract void setFilterViewModel(@Nullable BaseAlbumFilterViewModel FilterViewModel);

    public abstract void setAlbumViewModel(@Nullable IBAlbumViewModel AlbumViewModel);
}
