/*
 * Declares the about-screen binding. It keeps references to the screen's named views (version,
 * privacy and agreement texts, the three switches, and icons for the app, tool and webhook
 * entries) plus two bindable values, a profile view model and an event holder. The constructor
 * receives every view of the layout but keeps only the named ones as public final fields. A
 * concrete subclass supplies setEvent and setViewModel, and the getters just return the current
 * field values, which are null until something assigns them.
 */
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

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDrawings;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ImageView ivAppSelect;

  @NonNull
  public final ImageView ivAboutBack;

  @NonNull
  public final ImageView ivTinyApp;

  @NonNull
  public final ImageView ivDevTool;

  @NonNull
  public final ImageView ivRecommendApp;

  @NonNull
  public final ImageView ivHostIcon;

  @NonNull
  public final ImageView ivWebhook;

  @NonNull
  public final LinearLayout llHostAction;

  @NonNull
  public final Switch switchRefreshing;

  @NonNull
  public final Switch switchShareEnabled;

  @NonNull
  public final Switch switchLoading;

  @NonNull
  public final TextView tvCheckVersion;

  @NonNull
  public final TextView tvOfflineAppName;

  @NonNull
  public final TextView tvAppSelect;

  @NonNull
  public final TextView tvDevTool;

  @NonNull
  public final TextView tvDxPreview;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvRecommendApp;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMemberAdd;

  @NonNull
  public final TextView tvAboutNebula;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvServiceAgreement;

  @NonNull
  public final TextView tvTinyApp;

  @NonNull
  public final TextView tvResetOffline;

  @NonNull
  public final TextView tvWebhook;

  /**
   * These two variables are set through setViewModel and setEvent below. How the views respond is
   * decided by the implementing class.
   */
  @Bindable
  public ProFileViewModel mViewModel;

  @Bindable
  public AboutFragment.Event mEvent;

  /**
   * Views named only by type and number (textView2, imageView6, constraintLayout, linearLayout and
   * the like) and the status bar spacer are accepted but dropped. They therefore have no field
   * here and must be reached from the root view if needed. The 30 named views are stored one to
   * one.
   */
  public FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDrawings, TextView textView2, ImageView imageView,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
      ConstraintLayout clVip, ConstraintLayout constraintLayout4,
      ImageView ivAppSelect, ImageView ivAboutBack, ImageView ivTinyApp, ImageView ivDevTool,
      ImageView imageView6, ImageView ivRecommendApp, ImageView imageView8, ImageView imageView9,
      ImageView imageView10, ImageView ivHostIcon, ImageView imageView12, ImageView ivWebhook,
      ImageView imageView14, LinearLayout linearLayout, LinearLayout llHostAction,
      Switch switchRefreshing, Switch switchShareEnabled, Switch switchLoading,
      TextView tvCheckVersion, TextView tvOfflineAppName, TextView tvAppSelect, TextView tvDevTool,
      TextView textView7, TextView tvDxPreview, TextView textView9, TextView tvInvite,
      TextView textView11, TextView tvRecommendApp, TextView tvLogout, TextView tvMemberAdd,
      TextView tvAboutNebula, TextView tvVersion, TextView tvVip, TextView textView18,
      TextView tvPrivacyPolicy, TextView tvServiceAgreement, TextView tvTinyApp, TextView tvResetOffline,
      TextView textView23, TextView textView24, TextView tvWebhook, TextView textView26,
      StatusBarHeightView statusBarHeightView) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDrawings = tvDrawings;
    this.clVip = clVip;
    this.ivAppSelect = ivAppSelect;
    this.ivAboutBack = ivAboutBack;
    this.ivTinyApp = ivTinyApp;
    this.ivDevTool = ivDevTool;
    this.ivRecommendApp = ivRecommendApp;
    this.ivHostIcon = ivHostIcon;
    this.ivWebhook = ivWebhook;
    this.llHostAction = llHostAction;
    this.switchRefreshing = switchRefreshing;
    this.switchShareEnabled = switchShareEnabled;
    this.switchLoading = switchLoading;
    this.tvCheckVersion = tvCheckVersion;
    this.tvOfflineAppName = tvOfflineAppName;
    this.tvAppSelect = tvAppSelect;
    this.tvDevTool = tvDevTool;
    this.tvDxPreview = tvDxPreview;
    this.tvInvite = tvInvite;
    this.tvRecommendApp = tvRecommendApp;
    this.tvLogout = tvLogout;
    this.tvMemberAdd = tvMemberAdd;
    this.tvAboutNebula = tvAboutNebula;
    this.tvVersion = tvVersion;
    this.tvVip = tvVip;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceAgreement = tvServiceAgreement;
    this.tvTinyApp = tvTinyApp;
    this.tvResetOffline = tvResetOffline;
    this.tvWebhook = tvWebhook;
  }

  /**
   * Returns the field as it stands, so it reflects both the setter and any direct write to the
   * public mEvent field.
   */
  @Nullable
  public AboutFragment.Event getEvent() {
    return mEvent;
  }

  /**
   * Returns null until a view model has been assigned.
   */
  @Nullable
  public ProFileViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Since mEvent and mViewModel are public, writing them directly bypasses this setter and any
   * refresh the subclass performs in it.
   */
  public abstract void setEvent(@Nullable AboutFragment.Event event);

  /**
   * Together with setEvent, this is the only way this type offers to change bound data and let the
   * subclass react.
   */
  public abstract void setViewModel(@Nullable ProFileViewModel viewModel);
}
