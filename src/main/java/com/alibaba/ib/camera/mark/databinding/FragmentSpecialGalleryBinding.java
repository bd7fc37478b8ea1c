/*
 * Exposes the views of a gallery screen: an image view, a root layout, a RecyclerView, an app bar,
 * a divider and a ViewPager2. It also holds six binding variables: the fragment's event, the
 * current position, camera and preview view models, and two adapters. Every variable is protected
 * with an abstract setter and no getter, so outside code can write them but cannot read them
 * through this type. A subclass implements each setter to store the value and schedule a rebind of
 * the layout's expressions.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.ib.camera.mark.biz.album.ui.SpecialGalleryFragment;
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.CheckAdapter;
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.GalleryAdapter;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.PreviewViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel;

public abstract class FragmentSpecialGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * appBar and dividerView are typed as plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View appBar;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected SpecialGalleryFragment.Event event;

  /**
   * Boxed Integer, so setPosition accepts null.
   */
  @Bindable
  protected Integer position;

  @Bindable
  protected CameraViewModel cameraViewModel;

  @Bindable
  protected PreviewViewModel previewViewModel;

  @Bindable
  protected GalleryAdapter galleryAdapter;

  @Bindable
  protected CheckAdapter checkAdapter;

  public FragmentSpecialGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, ConstraintLayout rootLayout,
      RecyclerView recyclerView, View appBar, View dividerView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.appBar = appBar;
    this.dividerView = dividerView;
    this.viewPager = viewPager;
  }

  public abstract void setEvent(@Nullable SpecialGalleryFragment.Event Event);

  public abstract void setPosition(@Nullable Integer Position);

  public abstract void setCameraViewModel(@Nullable CameraViewModel CameraViewModel);

  public abstract void setPreviewViewModel(@Nullable PreviewViewModel PreviewViewModel);

  public abstract void setGalleryAdapter(@Nullable GalleryAdapter GalleryAdapter);

  public abstract void setCheckAdapter(@Nullable CheckAdapter CheckAdapter);
}
