/*
 * Binds a preview gallery screen: an image view, a RecyclerView and a ViewPager2, plus four
 * variables, namely the fragment's event, a PreviewGalleryAdapter, the current position and a
 * KAdapter. Three of the variables have a getter and an abstract setter. baseAdapter has neither,
 * so only subclasses and code in this package can reach it.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;

public abstract class FragmentPreviewGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected com.alibaba.ib.camera.mark.biz.album.ui.PreviewGalleryFragment.Event event;

  @Bindable
  protected com.alibaba.ib.camera.mark.biz.album.ui.adapter.PreviewGalleryAdapter adapter;

  /**
   * Boxed, so it can be null. A caller of getPosition must check it before unboxing to int, which
   * would throw NullPointerException.
   */
  @Bindable
  protected Integer position;

  @Bindable
  protected KAdapter baseAdapter;

  public FragmentPreviewGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, RecyclerView recyclerView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Nullable
  public com.alibaba.ib.camera.mark.biz.album.ui.adapter.PreviewGalleryAdapter getAdapter() {
    return adapter;
  }

  @Nullable
  public com.alibaba.ib.camera.mark.biz.album.ui.PreviewGalleryFragment.Event getEvent() {
    return event;
  }

  @Nullable
  public Integer getPosition() {
    return position;
  }

  public abstract void setEvent(
      @Nullable com.alibaba.ib.camera.mark.biz.album.ui.PreviewGalleryFragment.Event Event);

  public abstract void setAdapter(
      @Nullable com.alibaba.ib.camera.mark.biz.album.ui.adapter.PreviewGalleryAdapter Adapter);

  public abstract void setPosition(@Nullable Integer Position);
}
