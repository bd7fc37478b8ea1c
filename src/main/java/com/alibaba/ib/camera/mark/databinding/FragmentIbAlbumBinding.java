package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment;
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.AlbumAdapter;
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.FilterAdapter;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;

/**
 * Base binding for the album screen: an included filter layout, a group, album and filter lists,
 * and an empty view, with six bindable variables.
 */
public abstract class FragmentIbAlbumBinding extends ViewDataBinding {

  /**
   * This is the binding of an included layout, so its views are reached through it.
   */
  @NonNull
  public final FilterAlbumBinding filterAlbum;

  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final View emptyView;

  /**
   * Each bindable field is written by its abstract setter below, so the subclass can mark it dirty
   * and notify observers.
   */
  @Bindable
  public BaseAlbumFilterViewModel mFilterViewModel;

  @Bindable
  public IBAlbumFragment.Event mEvent;

  @Bindable
  public KAdapter mAdapter;

  @Bindable
  public IBAlbumViewModel mViewModel;

  @Bindable
  public FilterAdapter mFilterAdapter;

  @Bindable
  public AlbumAdapter mAlbumAdapter;

  public FragmentIbAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterAlbumBinding filterAlbum, Group group, ImageView filter, RecyclerView albumList,
      RecyclerView filterList, TextView textView, View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterAlbum = filterAlbum;
    this.group = group;
    this.albumList = albumList;
    this.filterList = filterList;
    this.emptyView = emptyView;
  }

  public abstract void setRecyclerAdapter(@Nullable KAdapter Adapter);

  public abstract void setAlbumAdapter(@Nullable AlbumAdapter AlbumAdapter);

  public abstract void setEvent(@Nullable IBAlbumFragment.Event Event);

  public abstract void setFilterAdapter(@Nullable FilterAdapter FilterAdapter);

  public abstract void setFilterViewModel(@Nullable BaseAlbumFilterViewModel FilterViewModel);

  public abstract void setViewModel(@Nullable IBAlbumViewModel ViewModel);
}
