/*
 * Holds the views of a team album screen: a nested FilterAlbumBinding, a constraint Group, album
 * and filter lists, a PreloadSmartLayout and a divider. It also holds six binding variables
 * covering two view models, the event and three adapters. The variables are public @Bindable
 * fields, so code can read them directly. Changes that should refresh the layout go through the
 * abstract setters, which a subclass implements.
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

import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment;
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.FilterAdapter;
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.TeamAlbumAdapter;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;
import com.alibaba.ib.camera.mark.core.uikit.widget.refreshlayout.PreloadSmartLayout;

public abstract class FragmentTeamAlbumBinding extends ViewDataBinding {
  /**
   * A binding for an included layout, with views and variables of its own.
   */
  @NonNull
  public final FilterAlbumBinding filterAlbumBinding;

  /**
   * A ConstraintLayout Group sets visibility on all the views it references at once, so its
   * visibility overrides what those views set themselves.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final PreloadSmartLayout preloadLayout;

  @NonNull
  public final View divider;

  /**
   * Writing any of these public fields directly skips the setter, so no rebind is scheduled for
   * that change.
   */
  @Bindable
  public TeamAlbumViewModel mTeamAlbumViewModel;

  @Bindable
  public TeamAlbumFragment.Event mEvent;

  @Bindable
  public BaseAlbumFilterViewModel mFilterViewModel;

  @Bindable
  public FilterAdapter mFilterAdapter;

  @Bindable
  public TeamAlbumAdapter mTeamAlbumAdapter;

  @Bindable
  public KAdapter mBaseAdapter;

  public FragmentTeamAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterAlbumBinding filterAlbumBinding, Group group, ImageView imageView,
      RecyclerView albumRecyclerView, RecyclerView filterRecyclerView,
      PreloadSmartLayout preloadLayout, TextView tvEmpty, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterAlbumBinding = filterAlbumBinding;
    this.group = group;
    this.albumRecyclerView = albumRecyclerView;
    this.filterRecyclerView = filterRecyclerView;
    this.preloadLayout = preloadLayout;
    this.divider = divider;
  }

  public abstract void setTeamAlbumViewModel(@Nullable TeamAlbumViewModel TeamAlbumViewModel);

  public abstract void setEvent(@Nullable TeamAlbumFragment.Event Event);

  public abstract void setTeamAlbumAdapter(@Nullable TeamAlbumAdapter TeamAlbumAdapter);

  public abstract void setFilterViewModel(@Nullable BaseAlbumFilterViewModel FilterViewModel);

  public abstract void setFilterAdapter(@Nullable FilterAdapter FilterAdapter);

  public abstract void setBaseAdapter(@Nullable KAdapter BaseAdapter);
}
