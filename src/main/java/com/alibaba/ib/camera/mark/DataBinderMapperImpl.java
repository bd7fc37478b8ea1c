/*
 * Turns the root view of an inflated layout into its typed ViewDataBinding object, for each of the
 * 64 data-bound layouts listed here. getDataBinder first maps the resource id it receives to a
 * small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against
 * the exact tag string that layout expects, and only then builds the matching BindingImpl class
 * from the given component and view. getLayoutId works the other way, from a tag string back to a
 * resource id through InnerLayoutIdLookup, and convertBrIdToString turns a binding variable id
 * into its name through InnerBrLookup. All three tables are static and filled once, so a layout
 * added or renamed must be changed in step in each of them.
 */
package com.alibaba.ib.camera.mark;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.databinding.ActivityConfigUserInfoBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ActivityDebugLlmBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ActivityMainBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ActivityNoPermissionBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ActivityOneKeyLoginBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ActivityPrivacyBindingImpl;
import com.alibaba.ib.camera.mark.databinding.CameraBottomNormalBindingImpl;
import com.alibaba.ib.camera.mark.databinding.CameraTeamFilterBindingImpl;
import com.alibaba.ib.camera.mark.databinding.CameraTopNormalBindingImpl;
import com.alibaba.ib.camera.mark.databinding.CameraTopSmallBindingImpl;
import com.alibaba.ib.camera.mark.databinding.DialogPasswordLoginBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FilterAlbumBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FilterIbAlbumTitleBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FilterTeamAlbumTitleBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FilterTitleItemBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentAboutBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentAlbumBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentCameraBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentChooseIbAlbumBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentConfigUserInfoBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentDrawingsListBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentDxPreviewBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentGalleryBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentIbAlbumBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentInviteBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentMessageBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentMessageListBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentPhoneLoginBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentPreviewGalleryBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentQuickLoginBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentSpecialGalleryBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentTeamAlbumBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentWebhookSetBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentWebviewBindingImpl;
import com.alibaba.ib.camera.mark.databinding.FragmentWorktableBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemActionBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemAlbumBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemAppBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemCheckAlbumBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemFilterBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemIbAlbumBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemIbAlbumTitleBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemImageMediaBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemMediaActionBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemMsgInfoBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemOrganizationBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemPreviewImageMediaBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemProjectBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemSpecailMediaBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemTakeMediaBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemTodayAlbumBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemTodayAlbumSmallBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemVideoMediaBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemWatermarkFtlBindingImpl;
import com.alibaba.ib.camera.mark.databinding.ItemWatermarkRemarkBindingImpl;
import com.alibaba.ib.camera.mark.databinding.MediaUseDialogBindingImpl;
import com.alibaba.ib.camera.mark.databinding.RbTaskTypeBindingImpl;
import com.alibaba.ib.camera.mark.databinding.WatermarkIndustryFilterBindingImpl;
import com.alibaba.ib.camera.mark.databinding.WindowAppSelectBindingImpl;
import com.alibaba.ib.camera.mark.databinding.WindowChooseProjectBindingImpl;
import com.alibaba.ib.camera.mark.databinding.WindowEditCustomBindingImpl;
import com.alibaba.ib.camera.mark.databinding.WindowRefreshLocationBindingImpl;
import com.alibaba.ib.camera.mark.databinding.WindowSelectWatermarkBindingImpl;
import com.alibaba.ib.camera.mark.databinding.WindowWatermarkBindingImpl;

import app.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every public method here overrides the data binding library's DataBinderMapper, so callers reach
 * this class through that base type. The class keeps no instance state: each method reads only the
 * static tables, so any instance gives the same answers as another.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout indices run without gaps from 1 to 64 and are ordered by layout name. Zero is
   * never used, because getDataBinder reads 0 as "layout not known here", which is also what
   * SparseIntArray.get returns for a missing key. A layout given index 0 could never be reached.
   */
  private static final int LAYOUT_ACTIVITYCONFIGUSERINFO = 1;

  private static final int LAYOUT_ACTIVITYDEBUGLLM = 2;

  /**
   * Each index is used twice, once as a value put into INTERNAL_LAYOUT_ID_LOOKUP and once as a
   * case label in getDataBinder. Renumbering a constant is harmless as long as both uses go
   * through the constant and every value stays unique.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYNOPERMISSION = 4;

  private static final int LAYOUT_ACTIVITYONEKEYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYPRIVACY = 6;

  private static final int LAYOUT_CAMERABOTTOMNORMAL = 7;

  private static final int LAYOUT_CAMERATEAMFILTER = 8;

  private static final int LAYOUT_CAMERATOPNORMAL = 9;

  private static final int LAYOUT_CAMERATOPSMALL = 10;

  private static final int LAYOUT_DIALOGPASSWORDLOGIN = 11;

  private static final int LAYOUT_FILTERALBUM = 12;

  private static final int LAYOUT_FILTERIBALBUMTITLE = 13;

  private static final int LAYOUT_FILTERTEAMALBUMTITLE = 14;

  private static final int LAYOUT_FILTERTITLEITEM = 15;

  private static final int LAYOUT_FRAGMENTABOUT = 16;

  private static final int LAYOUT_FRAGMENTALBUM = 17;

  /**
   * Example: R.layout.fragment_camera is stored against 18, so a call with that resource id
   * reaches the case that compares the tag with "layout/fragment_camera_0".
   */
  private static final int LAYOUT_FRAGMENTCAMERA = 18;

  private static final int LAYOUT_FRAGMENTCHOOSEIBALBUM = 19;

  private static final int LAYOUT_FRAGMENTCONFIGUSERINFO = 20;

  private static final int LAYOUT_FRAGMENTDRAWINGSLIST = 21;

  private static final int LAYOUT_FRAGMENTDXPREVIEW = 22;

  private static final int LAYOUT_FRAGMENTGALLERY = 23;

  private static final int LAYOUT_FRAGMENTIBALBUM = 24;

  private static final int LAYOUT_FRAGMENTINVITE = 25;

  private static final int LAYOUT_FRAGMENTMESSAGE = 26;

  private static final int LAYOUT_FRAGMENTMESSAGELIST = 27;

  private static final int LAYOUT_FRAGMENTPHONELOGIN = 28;

  private static final int LAYOUT_FRAGMENTPREVIEWGALLERY = 29;

  private static final int LAYOUT_FRAGMENTQUICKLOGIN = 30;

  private static final int LAYOUT_FRAGMENTSPECIALGALLERY = 31;

  private static final int LAYOUT_FRAGMENTTEAMALBUM = 32;

  private static final int LAYOUT_FRAGMENTWEBHOOKSET = 33;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 34;

  private static final int LAYOUT_FRAGMENTWORKTABLE = 35;

  /**
   * Values must stay unique. Two layouts sharing an index would both land in the same switch case,
   * and that case's tag check would then reject one of them with IllegalArgumentException.
   */
  private static final int LAYOUT_ITEMACTION = 36;

  private static final int LAYOUT_ITEMALBUM = 37;

  private static final int LAYOUT_ITEMAPP = 38;

  private static final int LAYOUT_ITEMCHECKALBUM = 39;

  private static final int LAYOUT_ITEMFILTER = 40;

  private static final int LAYOUT_ITEMIBALBUM = 41;

  private static final int LAYOUT_ITEMIBALBUMTITLE = 42;

  private static final int LAYOUT_ITEMIMAGEMEDIA = 43;

  private static final int LAYOUT_ITEMMEDIAACTION = 44;

  private static final int LAYOUT_ITEMMSGINFO = 45;

  private static final int LAYOUT_ITEMORGANIZATION = 46;

  private static final int LAYOUT_ITEMPREVIEWIMAGEMEDIA = 47;

  private static final int LAYOUT_ITEMPROJECT = 48;

  private static final int LAYOUT_ITEMSPECAILMEDIA = 49;

  private static final int LAYOUT_ITEMTAKEMEDIA = 50;

  private static final int LAYOUT_ITEMTODAYALBUM = 51;

  private static final int LAYOUT_ITEMTODAYALBUMSMALL = 52;

  /**
   * Example: index 53 belongs only to item_video_media, so a root view tagged
   * "layout/item_image_media_0" but passed with R.layout.item_video_media is rejected, not routed
   * to index 43.
   */
  private static final int LAYOUT_ITEMVIDEOMEDIA = 53;

  private static final int LAYOUT_ITEMWATERMARKFTL = 54;

  private static final int LAYOUT_ITEMWATERMARKREMARK = 55;

  private static final int LAYOUT_MEDIAUSEDIALOG = 56;

  private static final int LAYOUT_RBTASKTYPE = 57;

  private static final int LAYOUT_WATERMARKINDUSTRYFILTER = 58;

  private static final int LAYOUT_WINDOWAPPSELECT = 59;

  private static final int LAYOUT_WINDOWCHOOSEPROJECT = 60;

  private static final int LAYOUT_WINDOWEDITCUSTOM = 61;

  private static final int LAYOUT_WINDOWREFRESHLOCATION = 62;

  private static final int LAYOUT_WINDOWSELECTWATERMARK = 63;

  /**
   * The highest index is 64, matching the initial capacity of 64 given to
   * INTERNAL_LAYOUT_ID_LOOKUP. That capacity is only a sizing hint, so a 65th layout still works
   * but may make the array grow.
   */
  private static final int LAYOUT_WINDOWWATERMARK = 64;

  // Maps R.layout ids to the local layout indices above.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // Each put pairs a resource id from R.layout with its local index. The keys are whatever
    // integers R assigns, so they are large and far apart, which is why a SparseIntArray is used
    // instead of an array indexed by id. Example: R.layout.activity_config_user_info passed to
    // getDataBinder gives 1, and the switch takes the LAYOUT_ACTIVITYCONFIGUSERINFO case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_user_info, LAYOUT_ACTIVITYCONFIGUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_llm, LAYOUT_ACTIVITYDEBUGLLM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_no_permission, LAYOUT_ACTIVITYNOPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_key_login, LAYOUT_ACTIVITYONEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_bottom_normal, LAYOUT_CAMERABOTTOMNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_team_filter, LAYOUT_CAMERATEAMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_top_normal, LAYOUT_CAMERATOPNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_top_small, LAYOUT_CAMERATOPSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_password_login, LAYOUT_DIALOGPASSWORDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_album, LAYOUT_FILTERALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_ib_album_title, LAYOUT_FILTERIBALBUMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_team_album_title, LAYOUT_FILTERTEAMALBUMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_title_item, LAYOUT_FILTERTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album, LAYOUT_FRAGMENTALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_ib_album, LAYOUT_FRAGMENTCHOOSEIBALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_user_info, LAYOUT_FRAGMENTCONFIGUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drawings_list, LAYOUT_FRAGMENTDRAWINGSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dx_preview, LAYOUT_FRAGMENTDXPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ib_album, LAYOUT_FRAGMENTIBALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite, LAYOUT_FRAGMENTINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_list, LAYOUT_FRAGMENTMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_login, LAYOUT_FRAGMENTPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_gallery, LAYOUT_FRAGMENTPREVIEWGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quick_login, LAYOUT_FRAGMENTQUICKLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_special_gallery, LAYOUT_FRAGMENTSPECIALGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_album, LAYOUT_FRAGMENTTEAMALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webhook_set, LAYOUT_FRAGMENTWEBHOOKSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_worktable, LAYOUT_FRAGMENTWORKTABLE);
    // Example: R.layout.item_action gives 36. Puts may be written in any order, since
    // SparseIntArray keeps its keys sorted itself and the lookup does not depend on insertion
    // order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action, LAYOUT_ITEMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album, LAYOUT_ITEMALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app, LAYOUT_ITEMAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_check_album, LAYOUT_ITEMCHECKALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter, LAYOUT_ITEMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ib_album, LAYOUT_ITEMIBALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ib_album_title, LAYOUT_ITEMIBALBUMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_media, LAYOUT_ITEMIMAGEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_action, LAYOUT_ITEMMEDIAACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_info, LAYOUT_ITEMMSGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_organization, LAYOUT_ITEMORGANIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preview_image_media, LAYOUT_ITEMPREVIEWIMAGEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_project, LAYOUT_ITEMPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_specail_media, LAYOUT_ITEMSPECAILMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_take_media, LAYOUT_ITEMTAKEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_today_album, LAYOUT_ITEMTODAYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_today_album_small, LAYOUT_ITEMTODAYALBUMSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_media, LAYOUT_ITEMVIDEOMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_watermark_ftl, LAYOUT_ITEMWATERMARKFTL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_watermark_remark, LAYOUT_ITEMWATERMARKREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_use_dialog, LAYOUT_MEDIAUSEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rb_task_type, LAYOUT_RBTASKTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.watermark_industry_filter, LAYOUT_WATERMARKINDUSTRYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_app_select, LAYOUT_WINDOWAPPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_choose_project, LAYOUT_WINDOWCHOOSEPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_edit_custom, LAYOUT_WINDOWEDITCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_refresh_location, LAYOUT_WINDOWREFRESHLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_select_watermark, LAYOUT_WINDOWSELECTWATERMARK);
    // If a layout is missing from this block, getDataBinder returns null for it even when a switch
    // case exists. The lookup yields 0, the > 0 test fails, and the switch is never reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_watermark, LAYOUT_WINDOWWATERMARK);
  }

  /**
   * Builds the binding for a layout whose root is a single view. It returns null when layoutId is
   * not one of the layouts listed here, throws RuntimeException when the root view has no tag, and
   * throws IllegalArgumentException when the tag does not name the layout that layoutId refers to.
   * The component and the view are passed on unchanged to the BindingImpl constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the resource id into the index range 1 to 64. An id not put in the static block gives
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids listed here go on to the tag check. Every other id falls straight to the final
    // return null without touching the view, so an untagged view of an unknown layout does not
    // throw here.
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout the view was inflated from. Each case below compares
      // it with one expected string.
      final Object tag = view.getTag();
      // A known layout id with an untagged root is treated as an error, not as null, because the
      // id says the view should come from one of the data-bound layouts listed here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, of the form layout/<name>_0, and throws
      // otherwise, so no case returns null. Example: R.layout.item_app gives 38, case
      // LAYOUT_ITEMAPP compares the tag with "layout/item_app_0", and on a match returns a new
      // ItemAppBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONFIGUSERINFO: {
          // equals is called on the string literal, not on the tag. A tag that is some other kind
          // of object simply fails the comparison instead of raising ClassCastException or
          // NullPointerException.
          if ("layout/activity_config_user_info_0".equals(tag)) {
            return new ActivityConfigUserInfoBindingImpl(component, view);
          }
          // The received tag is passed into the message together with the layout name, so the
          // exception text shows both what was expected and what arrived.
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for activity_config_user_info is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYDEBUGLLM: {
          if ("layout/activity_debug_llm_0".equals(tag)) {
            return new ActivityDebugLlmBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for activity_debug_llm is invalid. Received: ", tag));
        }
        // Index 3. The pattern is the same as in the case above: an exact tag match returns the
        // binding, and anything else reaches the throw below. A case never falls through to the
        // next one, because both branches leave the method.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for activity_main is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYNOPERMISSION: {
          if ("layout/activity_no_permission_0".equals(tag)) {
            return new ActivityNoPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for activity_no_permission is invalid. Received: ", tag));
        }
        // Example: a view tagged "layout/activity_one_key_login_0" and passed with
        // R.layout.activity_one_key_login gives index 5 and returns a new
        // ActivityOneKeyLoginBindingImpl. The same view passed with any other listed id throws in
        // that other id's case.
        case  LAYOUT_ACTIVITYONEKEYLOGIN: {
          if ("layout/activity_one_key_login_0".equals(tag)) {
            return new ActivityOneKeyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for activity_one_key_login is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for activity_privacy is invalid. Received: ", tag));
        }
        case  LAYOUT_CAMERABOTTOMNORMAL: {
          if ("layout/camera_bottom_normal_0".equals(tag)) {
            return new CameraBottomNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for camera_bottom_normal is invalid. Received: ", tag));
        }
        case  LAYOUT_CAMERATEAMFILTER: {
          if ("layout/camera_team_filter_0".equals(tag)) {
            return new CameraTeamFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for camera_team_filter is invalid. Received: ", tag));
        }
        case  LAYOUT_CAMERATOPNORMAL: {
          if ("layout/camera_top_normal_0".equals(tag)) {
            return new CameraTopNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for camera_top_normal is invalid. Received: ", tag));
        }
        case  LAYOUT_CAMERATOPSMALL: {
          if ("layout/camera_top_small_0".equals(tag)) {
            return new CameraTopSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for camera_top_small is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGPASSWORDLOGIN: {
          if ("layout/dialog_password_login_0".equals(tag)) {
            return new DialogPasswordLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for dialog_password_login is invalid. Received: ", tag));
        }
        case  LAYOUT_FILTERALBUM: {
          if ("layout/filter_album_0".equals(tag)) {
            return new FilterAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for filter_album is invalid. Received: ", tag));
        }
        case  LAYOUT_FILTERIBALBUMTITLE: {
          if ("layout/filter_ib_album_title_0".equals(tag)) {
            return new FilterIbAlbumTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for filter_ib_album_title is invalid. Received: ", tag));
        }
        case  LAYOUT_FILTERTEAMALBUMTITLE: {
          if ("layout/filter_team_album_title_0".equals(tag)) {
            return new FilterTeamAlbumTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for filter_team_album_title is invalid. Received: ", tag));
        }
        case  LAYOUT_FILTERTITLEITEM: {
          if ("layout/filter_title_item_0".equals(tag)) {
            return new FilterTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for filter_title_item is invalid. Received: ", tag));
        }
        // Index 16. The tag must match exactly, including case, since String.equals is used;
        // "layout/Fragment_about_0" would be rejected.
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_about is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTALBUM: {
          if ("layout/fragment_album_0".equals(tag)) {
            return new FragmentAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_album is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCAMERA: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_camera is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCHOOSEIBALBUM: {
          if ("layout/fragment_choose_ib_album_0".equals(tag)) {
            return new FragmentChooseIbAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_choose_ib_album is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCONFIGUSERINFO: {
          if ("layout/fragment_config_user_info_0".equals(tag)) {
            return new FragmentConfigUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_config_user_info is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTDRAWINGSLIST: {
          if ("layout/fragment_drawings_list_0".equals(tag)) {
            return new FragmentDrawingsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_drawings_list is invalid. Received: ", tag));
        }
        // Example of a mismatch: if a view passed with R.layout.fragment_dx_preview carried the
        // tag "layout/fragment_gallery_0", the lookup still lands here on index 22. The method
        // then throws IllegalArgumentException rather than building FragmentGalleryBindingImpl,
        // because the case chosen follows the layout id and the tag is only checked against it.
        case  LAYOUT_FRAGMENTDXPREVIEW: {
          if ("layout/fragment_dx_preview_0".equals(tag)) {
            return new FragmentDxPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_dx_preview is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_gallery is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTIBALBUM: {
          if ("layout/fragment_ib_album_0".equals(tag)) {
            return new FragmentIbAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_ib_album is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTINVITE: {
          if ("layout/fragment_invite_0".equals(tag)) {
            return new FragmentInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_invite is invalid. Received: ", tag));
        }
        // Index 26. fragment_message and fragment_message_list, at 27, are separate cases, and
        // each compares the whole tag. The shorter name therefore does not match a tag of the
        // longer one.
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_message is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMESSAGELIST: {
          if ("layout/fragment_message_list_0".equals(tag)) {
            return new FragmentMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_message_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPHONELOGIN: {
          if ("layout/fragment_phone_login_0".equals(tag)) {
            return new FragmentPhoneLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_phone_login is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPREVIEWGALLERY: {
          if ("layout/fragment_preview_gallery_0".equals(tag)) {
            return new FragmentPreviewGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_preview_gallery is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTQUICKLOGIN: {
          if ("layout/fragment_quick_login_0".equals(tag)) {
            return new FragmentQuickLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_quick_login is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSPECIALGALLERY: {
          if ("layout/fragment_special_gallery_0".equals(tag)) {
            return new FragmentSpecialGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_special_gallery is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTEAMALBUM: {
          if ("layout/fragment_team_album_0".equals(tag)) {
            return new FragmentTeamAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_team_album is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWEBHOOKSET: {
          if ("layout/fragment_webhook_set_0".equals(tag)) {
            return new FragmentWebhookSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_webhook_set is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_webview is invalid. Received: ", tag));
        }
        // Index 35 is the last of the fragment_* cases; indices 16 to 35 cover the fragment
        // layouts listed here, and 36 starts the item_* ones.
        case  LAYOUT_FRAGMENTWORKTABLE: {
          if ("layout/fragment_worktable_0".equals(tag)) {
            return new FragmentWorktableBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for fragment_worktable is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMACTION: {
          if ("layout/item_action_0".equals(tag)) {
            return new ItemActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_action is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMALBUM: {
          if ("layout/item_album_0".equals(tag)) {
            return new ItemAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_album is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMAPP: {
          if ("layout/item_app_0".equals(tag)) {
            return new ItemAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_app is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMCHECKALBUM: {
          if ("layout/item_check_album_0".equals(tag)) {
            return new ItemCheckAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_check_album is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMFILTER: {
          if ("layout/item_filter_0".equals(tag)) {
            return new ItemFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_filter is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMIBALBUM: {
          if ("layout/item_ib_album_0".equals(tag)) {
            return new ItemIbAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_ib_album is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMIBALBUMTITLE: {
          if ("layout/item_ib_album_title_0".equals(tag)) {
            return new ItemIbAlbumTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_ib_album_title is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMIMAGEMEDIA: {
          if ("layout/item_image_media_0".equals(tag)) {
            return new ItemImageMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_image_media is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMMEDIAACTION: {
          if ("layout/item_media_action_0".equals(tag)) {
            return new ItemMediaActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_media_action is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMMSGINFO: {
          if ("layout/item_msg_info_0".equals(tag)) {
            return new ItemMsgInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_msg_info is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMORGANIZATION: {
          if ("layout/item_organization_0".equals(tag)) {
            return new ItemOrganizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_organization is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMPREVIEWIMAGEMEDIA: {
          if ("layout/item_preview_image_media_0".equals(tag)) {
            return new ItemPreviewImageMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_preview_image_media is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMPROJECT: {
          if ("layout/item_project_0".equals(tag)) {
            return new ItemProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_project is invalid. Received: ", tag));
        }
        // The name item_specail_media is spelled this way in the layout name, the tag string, the
        // constant and the binding class alike. All of them must match exactly, so changing the
        // spelling in one place alone would break the lookup.
        case  LAYOUT_ITEMSPECAILMEDIA: {
          if ("layout/item_specail_media_0".equals(tag)) {
            return new ItemSpecailMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_specail_media is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTAKEMEDIA: {
          if ("layout/item_take_media_0".equals(tag)) {
            return new ItemTakeMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_take_media is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTODAYALBUM: {
          if ("layout/item_today_album_0".equals(tag)) {
            return new ItemTodayAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_today_album is invalid. Received: ", tag));
        }
        // Tags are compared whole, not by prefix. "layout/item_today_album_0" does not satisfy
        // this case even though item_today_album_small begins with item_today_album, and each
        // layout has its own index, 51 and 52.
        case  LAYOUT_ITEMTODAYALBUMSMALL: {
          if ("layout/item_today_album_small_0".equals(tag)) {
            return new ItemTodayAlbumSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_today_album_small is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMVIDEOMEDIA: {
          if ("layout/item_video_media_0".equals(tag)) {
            return new ItemVideoMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_video_media is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMWATERMARKFTL: {
          if ("layout/item_watermark_ftl_0".equals(tag)) {
            return new ItemWatermarkFtlBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_watermark_ftl is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMWATERMARKREMARK: {
          if ("layout/item_watermark_remark_0".equals(tag)) {
            return new ItemWatermarkRemarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for item_watermark_remark is invalid. Received: ", tag));
        }
        // Index 56. Layout names here do not follow one prefix scheme (media_use_dialog,
        // rb_task_type), so the index order follows plain alphabetical order of the names and not
        // their group.
        case  LAYOUT_MEDIAUSEDIALOG: {
          if ("layout/media_use_dialog_0".equals(tag)) {
            return new MediaUseDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for media_use_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_RBTASKTYPE: {
          if ("layout/rb_task_type_0".equals(tag)) {
            return new RbTaskTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for rb_task_type is invalid. Received: ", tag));
        }
        case  LAYOUT_WATERMARKINDUSTRYFILTER: {
          if ("layout/watermark_industry_filter_0".equals(tag)) {
            return new WatermarkIndustryFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for watermark_industry_filter is invalid. Received: ", tag));
        }
        case  LAYOUT_WINDOWAPPSELECT: {
          if ("layout/window_app_select_0".equals(tag)) {
            return new WindowAppSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for window_app_select is invalid. Received: ", tag));
        }
        case  LAYOUT_WINDOWCHOOSEPROJECT: {
          if ("layout/window_choose_project_0".equals(tag)) {
            return new WindowChooseProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for window_choose_project is invalid. Received: ", tag));
        }
        case  LAYOUT_WINDOWEDITCUSTOM: {
          if ("layout/window_edit_custom_0".equals(tag)) {
            return new WindowEditCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for window_edit_custom is invalid. Received: ", tag));
        }
        case  LAYOUT_WINDOWREFRESHLOCATION: {
          if ("layout/window_refresh_location_0".equals(tag)) {
            return new WindowRefreshLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for window_refresh_location is invalid. Received: ", tag));
        }
        case  LAYOUT_WINDOWSELECTWATERMARK: {
          if ("layout/window_select_watermark_0".equals(tag)) {
            return new WindowSelectWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for window_select_watermark is invalid. Received: ", tag));
        }
        // Last case, index 64. Every index from 1 to 64 has its own case, so no value from the
        // lookup can fall through the switch.
        case  LAYOUT_WINDOWWATERMARK: {
          if ("layout/window_watermark_0".equals(tag)) {
            return new WindowWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextFormatter.concatObject("The tag for window_watermark is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for layout ids not listed here. Known ids either return a binding or throw
    // inside the switch.
    return null;
  }

  /**
   * Handles layouts whose binding spans several root views. It returns null for a null or empty
   * array before any lookup, and reads the tag only from the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check must come before views[0] is read. Without it, an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-index table as the single-view method, so a layout id is known
    // or unknown to both in the same way.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // For a known layout id, the first view must still carry a tag, or RuntimeException is
      // thrown, as in the single-view method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every layout id this method ends in return null once the
      // tag check has passed. None of the layouts listed here is resolved through the multi-view
      // path.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns a new list of mappers from other packages on every call, each as a fresh instance. The
   * list is sized for exactly the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx data binding base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the com.chad.library package. Entries come back in the order they are added.
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverses the tag check in getDataBinder: maps a tag string such as "layout/fragment_about_0"
   * to R.layout.fragment_about. Returns 0 for a null tag or for any tag not in
   * InnerLayoutIdLookup, so 0 stands for "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap allows a null key, so a null tag would only miss the lookup. This guard returns 0 at
    // once without consulting the map.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, and a miss gives null. That null is turned into 0 rather than
    // unboxed, since unboxing null would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the binding variable id in InnerBrLookup. SparseArray.get returns null for any id
   * outside 0 to 37; for example, 38 gives null. Several ids share one name, so the result cannot
   * be turned back into a single id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Keeps the id-to-name table in a nested class, so its static initializer runs the first time
   * convertBrIdToString reads sKeys and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 38 matches the ids 0 to 37 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(38);

    static {
      // Ids run without gaps from 0 to 37, and 0 is named _all. Each id gets exactly one put, so
      // no later put overwrites an earlier one.
      sKeys.put(0, "_all");
      sKeys.put(1, "recyclerAdapter");
      sKeys.put(2, "adapter");
      sKeys.put(3, "cameraBottomViewModel");
      sKeys.put(4, "cameraTopViewModel");
      sKeys.put(5, "cameraViewModel");
      sKeys.put(6, "checkAdapter");
      sKeys.put(7, "event");
      sKeys.put(8, "filterAdapter");
      sKeys.put(9, "filterModel");
      sKeys.put(10, "filterViewModel");
      sKeys.put(11, "title");
      sKeys.put(12, "viewModel");
      sKeys.put(13, "previewViewModel");
      sKeys.put(14, "watermarkAdapter");
      sKeys.put(15, "selected");
      sKeys.put(16, "choosable");
      sKeys.put(17, "checkVisible");
      sKeys.put(18, "item");
      // Ids 19 and 20 both map to mediaStore, selected appears at 15 and 31, and viewModel at 12,
      // 26, 32, 33, 34 and 37. A name can stand for more than one id, while each id still has
      // exactly one name.
      sKeys.put(19, "mediaStore");
      sKeys.put(20, "mediaStore");
      sKeys.put(21, "organization");
      sKeys.put(22, "project");
      sKeys.put(23, "primaryAdapter");
      sKeys.put(24, "refreshLoadMore");
      sKeys.put(25, "horizontalAdapter");
      sKeys.put(26, "viewModel");
      sKeys.put(27, "secondaryAdapter");
      sKeys.put(28, "currentPage");
      sKeys.put(29, "loading");
      sKeys.put(30, "fragment");
      sKeys.put(31, "selected");
      sKeys.put(32, "viewModel");
      sKeys.put(33, "viewModel");
      sKeys.put(34, "viewModel");
      sKeys.put(35, "projectAdapter");
      sKeys.put(36, "watermarkViewModel");
      sKeys.put(37, "viewModel");
    }
  }

  /**
   * Tag-to-resource-id table, read only by getLayoutId, and like InnerBrLookup built on first use.
   * Its keys are the same strings the switch in getDataBinder compares against, so a tag accepted
   * there resolves here to the layoutId that led to that case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are strings, so a HashMap is used. The initial capacity of 64 is a sizing hint: with
     * the default load factor of 0.75 the threshold is 48, so the map grows once while these 64
     * entries go in.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(64);

    static {
      // Example: the key "layout/activity_config_user_info_0" gives
      // R.layout.activity_config_user_info, which INTERNAL_LAYOUT_ID_LOOKUP turns into index 1,
      // whose case expects that same tag. Going from tag to id to index and back to the tag this
      // way is what keeps the tables consistent.
      sKeys.put("layout/activity_config_user_info_0", R.layout.activity_config_user_info);
      sKeys.put("layout/activity_debug_llm_0", R.layout.activity_debug_llm);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_no_permission_0", R.layout.activity_no_permission);
      sKeys.put("layout/activity_one_key_login_0", R.layout.activity_one_key_login);
      sKeys.put("layout/activity_privacy_0", R.layout.activity_privacy);
      sKeys.put("layout/camera_bottom_normal_0", R.layout.camera_bottom_normal);
      sKeys.put("layout/camera_team_filter_0", R.layout.camera_team_filter);
      sKeys.put("layout/camera_top_normal_0", R.layout.camera_top_normal);
      sKeys.put("layout/camera_top_small_0", R.layout.camera_top_small);
      sKeys.put("layout/dialog_password_login_0", R.layout.dialog_password_login);
      sKeys.put("layout/filter_album_0", R.layout.filter_album);
      sKeys.put("layout/filter_ib_album_title_0", R.layout.filter_ib_album_title);
      sKeys.put("layout/filter_team_album_title_0", R.layout.filter_team_album_title);
      sKeys.put("layout/filter_title_item_0", R.layout.filter_title_item);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_album_0", R.layout.fragment_album);
      sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
      sKeys.put("layout/fragment_choose_ib_album_0", R.layout.fragment_choose_ib_album);
      sKeys.put("layout/fragment_config_user_info_0", R.layout.fragment_config_user_info);
      sKeys.put("layout/fragment_drawings_list_0", R.layout.fragment_drawings_list);
      sKeys.put("layout/fragment_dx_preview_0", R.layout.fragment_dx_preview);
      sKeys.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      sKeys.put("layout/fragment_ib_album_0", R.layout.fragment_ib_album);
      sKeys.put("layout/fragment_invite_0", R.layout.fragment_invite);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_message_list_0", R.layout.fragment_message_list);
      sKeys.put("layout/fragment_phone_login_0", R.layout.fragment_phone_login);
      sKeys.put("layout/fragment_preview_gallery_0", R.layout.fragment_preview_gallery);
      sKeys.put("layout/fragment_quick_login_0", R.layout.fragment_quick_login);
      sKeys.put("layout/fragment_special_gallery_0", R.layout.fragment_special_gallery);
      sKeys.put("layout/fragment_team_album_0", R.layout.fragment_team_album);
      sKeys.put("layout/fragment_webhook_set_0", R.layout.fragment_webhook_set);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/fragment_worktable_0", R.layout.fragment_worktable);
      sKeys.put("layout/item_action_0", R.layout.item_action);
      sKeys.put("layout/item_album_0", R.layout.item_album);
      sKeys.put("layout/item_app_0", R.layout.item_app);
      sKeys.put("layout/item_check_album_0", R.layout.item_check_album);
      sKeys.put("layout/item_filter_0", R.layout.item_filter);
      sKeys.put("layout/item_ib_album_0", R.layout.item_ib_album);
      sKeys.put("layout/item_ib_album_title_0", R.layout.item_ib_album_title);
      sKeys.put("layout/item_image_media_0", R.layout.item_image_media);
      sKeys.put("layout/item_media_action_0", R.layout.item_media_action);
      sKeys.put("layout/item_msg_info_0", R.layout.item_msg_info);
      sKeys.put("layout/item_organization_0", R.layout.item_organization);
      sKeys.put("layout/item_preview_image_media_0", R.layout.item_preview_image_media);
      sKeys.put("layout/item_project_0", R.layout.item_project);
      // As in the switch, the key keeps the spelling item_specail_media. A tag read from a view
      // must match it character for character, or getLayoutId returns 0.
      sKeys.put("layout/item_specail_media_0", R.layout.item_specail_media);
      sKeys.put("layout/item_take_media_0", R.layout.item_take_media);
      sKeys.put("layout/item_today_album_0", R.layout.item_today_album);
      sKeys.put("layout/item_today_album_small_0", R.layout.item_today_album_small);
      sKeys.put("layout/item_video_media_0", R.layout.item_video_media);
      sKeys.put("layout/item_watermark_ftl_0", R.layout.item_watermark_ftl);
      sKeys.put("layout/item_watermark_remark_0", R.layout.item_watermark_remark);
      sKeys.put("layout/media_use_dialog_0", R.layout.media_use_dialog);
      sKeys.put("layout/rb_task_type_0", R.layout.rb_task_type);
      sKeys.put("layout/watermark_industry_filter_0", R.layout.watermark_industry_filter);
      sKeys.put("layout/window_app_select_0", R.layout.window_app_select);
      sKeys.put("layout/window_choose_project_0", R.layout.window_choose_project);
      sKeys.put("layout/window_edit_custom_0", R.layout.window_edit_custom);
      sKeys.put("layout/window_refresh_location_0", R.layout.window_refresh_location);
      sKeys.put("layout/window_select_watermark_0", R.layout.window_select_watermark);
      // A new layout needs an entry here, a put in INTERNAL_LAYOUT_ID_LOOKUP, a new index constant
      // and a switch case. Without all of them, getDataBinder or getLayoutId will treat the layout
      // as unknown.
      sKeys.put("layout/window_watermark_0", R.layout.window_watermark);
    }
  }
}
