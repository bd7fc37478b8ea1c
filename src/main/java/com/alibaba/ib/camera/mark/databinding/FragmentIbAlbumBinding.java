/*
 * Base binding for the album screen. It exposes an included filter binding, an empty-state group,
 * the image and filter lists and a select-mode view. It also declares six bindable variables: two
 * view models, an event and three adapters. Subclasses implement the setters, and each getter
 * returns its field, null until set.
 */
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

public abstract class FragmentIbAlbumBinding extends ViewDataBinding {

  /**
   * Binding of an included layout, held beside the plain views.
   */
  @NonNull
  public final FilterAlbumBinding filterAlbum;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final View selectModeView;

  /**
   * Filter state, kept apart from the album's own view model.
   */
  @Bindable
  protected BaseAlbumFilterViewModel filterViewModel;

  @Bindable
  protected IBAlbumFragment.Event event;

  /**
   * Reached through getRecyclerAdapter() and setRecyclerAdapter(), so the field name differs from
   * its accessor names.
   */
  @Bindable
  protected KAdapter adapter;

  @Bindable
  protected IBAlbumViewModel viewModel;

  @Bindable
  protected FilterAdapter filterAdapter;

  @Bindable
  protected AlbumAdapter albumAdapter;

  public FragmentIbAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterAlbumBinding filterAlbum, Group emptyGroup, ImageView filter, RecyclerView listImg,
      RecyclerView filterList, TextView textView, View selectModeView) {
    // Stores the five views that this class exposes as fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterAlbum = filterAlbum;
    this.emptyGroup = emptyGroup;
    this.listImg = listImg;
    this.filterList = filterList;
    this.selectModeView = selectModeView;
  }

  @Nullable
  public KAdapter getRecyclerAdapter() {
    return adapter;
  }

  @Nullable
  public AlbumAdapter getAlbumAdapter() {
    return albumAdapter;
  }

  @Nullable
  public IBAlbumFragment.Event getEvent() {
    return event;
  }

  @Nullable
  public FilterAdapter getFilterAdapter() {
    return filterAdapter;
  }

  @Nullable
  public BaseAlbumFilterViewModel getFilterViewModel() {
    return filterViewModel;
  }

  @Nullable
  public IBAlbumViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setRecyclerAdapter(@Nullable KAdapter Adapter);

  public abstract void setAlbumAdapter(@Nullable AlbumAdapter AlbumAdapter);

  public abstract void setEvent(@Nullable IBAlbumFragment.Event Event);

  public abstract void setFilterAdapter(@Nullable FilterAdapter FilterAdapter);

  public abstract void setFilterViewModel(@Nullable BaseAlbumFilterViewModel FilterViewModel);

  public abstract void setViewModel(@Nullable IBAlbumViewModel ViewModel);
}
