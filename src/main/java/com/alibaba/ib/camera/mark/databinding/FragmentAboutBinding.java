package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.about.ui.AboutFragment;
import com.alibaba.ib.camera.mark.biz.about.viewmodel.ProFileViewModel;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView;

/**
 * Holds 29 of the layout's views as fields. The other constructor arguments are accepted but not
 * stored, so they cannot be reached through this binding.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final Switch switch1;

  @NonNull
  public final Switch switch2;

  @NonNull
  public final Switch switch3;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView25;

  /**
   * These two variables are set through setIndexVM and setEvent below. How the views respond is
   * decided by the implementing class.
   */
  @Bindable
  public ProFileViewModel mIndexVM;

  @Bindable
  public AboutFragment.Event mEvent;

  /**
   * Arguments are positional and many share a type, so a reordered call still compiles but binds
   * the wrong view. textView2, imageView, imageView6, imageView8 to imageView10, imageView12,
   * imageView14, linearLayout, constraintLayout, constraintLayout2, constraintLayout4, several
   * text views and statusBarHeightView are dropped.
   */
  public FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, TextView textView2, ImageView imageView,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
      ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4,
      ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5,
      ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9,
      ImageView imageView10, ImageView imageView11, ImageView imageView12, ImageView imageView13,
      ImageView imageView14, LinearLayout linearLayout, LinearLayout linearLayout2,
      Switch switch1, Switch switch2, Switch switch3,
      TextView textView3, TextView textView4, TextView textView5, TextView textView6,
      TextView textView7, TextView textView8, TextView textView9, TextView textView10,
      TextView textView11, TextView textView12, TextView textView13, TextView textView14,
      TextView textView15, TextView textView16, TextView textView17, TextView textView18,
      TextView textView19, TextView textView20, TextView textView21, TextView textView22,
      TextView textView23, TextView textView24, TextView textView25, TextView textView26,
      StatusBarHeightView statusBarHeightView) {
    // The base uses the local field count to size its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.constraintLayout3 = constraintLayout3;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView7 = imageView7;
    this.imageView11 = imageView11;
    this.imageView13 = imageView13;
    this.linearLayout2 = linearLayout2;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView25 = textView25;
  }

  public abstract void setEvent(@Nullable AboutFragment.Event event);

  public abstract void setIndexVM(@Nullable ProFileViewModel indexVM);
}
