/*
 * Declares the gallery binding's views and four bindable variables. A subclass writes the
 * variables through the abstract setters, and the getters return the stored values, null until
 * set.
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

import com.alibaba.ib.camera.mark.biz.album.ui.GalleryFragment;
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.GalleryAdapter;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;

/**
 * Base binding for the gallery: a pager, a list and a back button, with a getter and a setter for
 * each of its four bindable variables.
 */
public abstract class FragmentGalleryBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView galleryList;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Boxed so that it can be null. The pager binding unboxes it with safeUnbox, so null is read as
   * page 0.
   */
  @Bindable
  public Integer mCurrentPage;

  /**
   * Pager adapter, bound together with mCurrentPage when the view pager is set up.
   */
  @Bindable
  public GalleryAdapter mAdapter;

  /**
   * Adapter for galleryList.
   */
  @Bindable
  public KAdapter mRecyclerAdapter;

  /**
   * Read only when the back button is clicked.
   */
  @Bindable
  public GalleryFragment.Event mEvent;

  public FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, RecyclerView galleryList, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.galleryList = galleryList;
    this.viewPager = viewPager;
  }

  @Nullable
  public Integer getCurrentPage() {
    return mCurrentPage;
  }

  @Nullable
  public GalleryAdapter getAdapter() {
    return mAdapter;
  }

  @Nullable
  public KAdapter getRecyclerAdapter() {
    return mRecyclerAdapter;
  }

  @Nullable
  public GalleryFragment.Event getEvent() {
    return mEvent;
  }

  public abstract void setRecyclerAdapter(@Nullable KAdapter RecyclerAdapter);

  public abstract void setAdapter(@Nullable GalleryAdapter Adapter);

  public abstract void setEvent(@Nullable GalleryFragment.Event Event);

  public abstract void setCurrentPage(@Nullable Integer CurrentPage);
}
