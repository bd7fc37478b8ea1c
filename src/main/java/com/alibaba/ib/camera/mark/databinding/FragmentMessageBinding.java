/*
 * Gives a message screen its image view, TabLayout and NoScrollViewPager, and holds the event
 * whose fragment FragmentMessageBindingImpl uses when the image is clicked. The constructor passes
 * the binding component, the root and the field count to ViewDataBinding and keeps three of the
 * views.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.message.ui.MessageFragment;
import com.alibaba.ib.camera.mark.core.uikit.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Public, so code can assign it directly, but only setEvent marks the binding dirty.
   */
  @Bindable
  public MessageFragment.Event mEvent;

  public FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TabLayout tabLayout, TextView tvOperate, TextView tvTitle,
      NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setEvent(@Nullable MessageFragment.Event Event);
}
