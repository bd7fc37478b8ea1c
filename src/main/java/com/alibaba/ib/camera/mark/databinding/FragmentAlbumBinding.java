/*
 * Declares the album screen binding: a back icon, a tab strip, a ViewPager2 for the pages and one
 * bindable event holder. FragmentAlbumBindingImpl wires the back icon to leave the screen through
 * that event's fragment.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.ib.camera.mark.biz.album.ui.AlbumFragment;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TabLayout tabTitleSeg;

  @NonNull
  public final ViewPager2 vpAlbum;

  @Bindable
  public AlbumFragment.Event mEvent;

  /**
   * The views arrive in the subclass's bindings-array order: slot 1 back icon, slot 2 tabs, slot 3
   * pager.
   */
  public FragmentAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, TabLayout tabTitleSeg, ViewPager2 vpAlbum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.tabTitleSeg = tabTitleSeg;
    this.vpAlbum = vpAlbum;
  }

  @Nullable
  public AlbumFragment.Event getEvent() {
    return mEvent;
  }

  public abstract void setEvent(@Nullable AlbumFragment.Event event);
}
