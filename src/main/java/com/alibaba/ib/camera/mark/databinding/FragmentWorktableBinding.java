/*
 * Exposes the views of a worktable screen: a BadgeTextView, three icons, an action container, a
 * workbench tab, a project picker and a caption. It also holds two binding variables, the
 * fragment's BindingEvent and the WorkTableViewModel. The variables are public fields with
 * getters, and the abstract setters are what a subclass implements to store a value and schedule a
 * rebind. The constructor passes the binding component, the root and the observable-field count to
 * ViewDataBinding and keeps eight of its views in final fields.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment;
import com.alibaba.ib.camera.mark.biz.worktable.viewmodel.WorkTableViewModel;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.BadgeTextView;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView;

public abstract class FragmentWorktableBinding extends ViewDataBinding {
  @NonNull
  public final BadgeTextView badgeTextView;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  /**
   * Typed as plain View, so methods of the concrete layout class need a cast.
   */
  @NonNull
  public final View itemActionContainer;

  @NonNull
  public final LinearLayout llTabWorkbench;

  @NonNull
  public final ImageView projectPicker;

  @NonNull
  public final TextView tvWorktableCaption;

  /**
   * Writing mEvent or mViewModel directly skips the setter, so no rebind is scheduled for that
   * change; use setEvent or setViewModel when the layout must update.
   */
  @Bindable
  public WorkTableFragment.BindingEvent mEvent;

  @Bindable
  public WorkTableViewModel mViewModel;

  public FragmentWorktableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BadgeTextView badgeTextView, ConstraintLayout clTitle, ImageView iconFirst,
      ImageView iconSecond, ImageView ivMore, ImageView iconThird, ImageView ivRight,
      View itemActionContainer, LinearLayout llLeft, LinearLayout llTabWorkbench, LinearLayout llRight,
      ProgressBar progress, ImageView projectPicker, RecyclerView recyclerView, TextView tvWorktableCaption,
      TextView tvFilter, TextView tvMySort, View vHeader, StatusBarHeightView worktableHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeTextView = badgeTextView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.itemActionContainer = itemActionContainer;
    this.llTabWorkbench = llTabWorkbench;
    this.projectPicker = projectPicker;
    this.tvWorktableCaption = tvWorktableCaption;
  }

  @Nullable
  public WorkTableFragment.BindingEvent getEvent() {
    return mEvent;
  }

  @Nullable
  public WorkTableViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setEvent(@Nullable WorkTableFragment.BindingEvent Event);

  public abstract void setViewModel(@Nullable WorkTableViewModel ViewModel);
}
