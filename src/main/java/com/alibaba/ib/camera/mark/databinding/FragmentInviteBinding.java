/*
 * Base binding for the invite screen. It holds back and share buttons, the invite-code and hint
 * texts, and two bindable variables, an Event and a ProFileViewModel, that subclasses set.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.about.ui.InviteFragment;
import com.alibaba.ib.camera.mark.biz.about.viewmodel.ProFileViewModel;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView;

public abstract class FragmentInviteBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView inviteCodeText;

  @NonNull
  public final TextView inviteHintText;

  /**
   * Returned by getEvent() as is, and null until setEvent() runs.
   */
  @Bindable
  protected InviteFragment.Event event;

  /**
   * Returned by getProfileViewModel() as is, and null until setProfileViewModel() runs.
   */
  @Bindable
  protected ProFileViewModel profileViewModel;

  public FragmentInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView shareButton, TextView codeText, TextView inviteHintText,
      TextView titleText, TextView tips, View view, StatusBarHeightView statusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shareButton = shareButton;
    // The constructor argument named codeText is stored in the field inviteCodeText.
    this.inviteCodeText = codeText;
    this.inviteHintText = inviteHintText;
  }

  public abstract void setEvent(@Nullable InviteFragment.Event Event);

  public abstract void setProfileViewModel(@Nullable ProFileViewModel ProfileViewModel);

  @Nullable
  public InviteFragment.Event getEvent() {
    return event;
  }

  @Nullable
  public ProFileViewModel getProfileViewModel() {
    return profileViewModel;
  }
}
