/*
 * Resolves data binding requests for this app's layouts into binding objects. A layout resource id
 * is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder
 * switches on that number. The root view's tag is then checked against the expected tag string
 * before the matching binding class is built from the given component and view. getLayoutId goes
 * the other way, from a tag string to a layout resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString names bindable-property ids through InnerBrLookup. All tables are static,
 * are filled once in static initializers, and are only read by the methods here.
 */
package com.cylerix.lame;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cylerix.lame.databinding.ActivityAddJobBindingImpl;
import com.cylerix.lame.databinding.ActivityBodyDetailsBindingImpl;
import com.cylerix.lame.databinding.ActivityChangePasswordBindingImpl;
import com.cylerix.lame.databinding.ActivityChatDetailsBindingImpl;
import com.cylerix.lame.databinding.ActivityChatRoomBindingImpl;
import com.cylerix.lame.databinding.ActivityCompanyDetailsBindingImpl;
import com.cylerix.lame.databinding.ActivityConfirmPaymentBindingImpl;
import com.cylerix.lame.databinding.ActivityDefaultPhotoBindingImpl;
import com.cylerix.lame.databinding.ActivityEWalletBindingImpl;
import com.cylerix.lame.databinding.ActivityEditCompanyBindingImpl;
import com.cylerix.lame.databinding.ActivityEditProfileBindingImpl;
import com.cylerix.lame.databinding.ActivityEmployeeDetailsBindingImpl;
import com.cylerix.lame.databinding.ActivityForgetPasswordBindingImpl;
import com.cylerix.lame.databinding.ActivityFrameLayoutBindingImpl;
import com.cylerix.lame.databinding.ActivityJobDetailsBindingImpl;
import com.cylerix.lame.databinding.ActivityListViewBindingImpl;
import com.cylerix.lame.databinding.ActivityLoginBindingImpl;
import com.cylerix.lame.databinding.ActivityMainBindingImpl;
import com.cylerix.lame.databinding.ActivityOtherDetailsBindingImpl;
import com.cylerix.lame.databinding.ActivityPersonalDetailsBindingImpl;
import com.cylerix.lame.databinding.ActivityPhoneNoVerificationBindingImpl;
import com.cylerix.lame.databinding.ActivityPhotoViewPagerBindingImpl;
import com.cylerix.lame.databinding.ActivityPlaceAutocompleteBindingImpl;
import com.cylerix.lame.databinding.ActivityPolicyWebViewBindingImpl;
import com.cylerix.lame.databinding.ActivityPustNotificationBindingImpl;
import com.cylerix.lame.databinding.ActivitySearchBindingImpl;
import com.cylerix.lame.databinding.ActivitySettingBindingImpl;
import com.cylerix.lame.databinding.ActivitySignUpBindingImpl;
import com.cylerix.lame.databinding.ActivitySplashScreenBindingImpl;
import com.cylerix.lame.databinding.ActivityTabViewPagerBindingImpl;
import com.cylerix.lame.databinding.ActivityTacCodeBindingImpl;
import com.cylerix.lame.databinding.ActivityTnCwebViewBindingImpl;
import com.cylerix.lame.databinding.ActivityWebViewBindingImpl;
import com.cylerix.lame.databinding.DialogDeleteJobBindingImpl;
import com.cylerix.lame.databinding.FragmentJobsViewBindingImpl;
import com.cylerix.lame.databinding.FragmentListViewBindingImpl;
import com.cylerix.lame.databinding.FragmentProfileBindingImpl;
import com.cylerix.lame.databinding.FragmentRecyclerViewBindingImpl;
import com.cylerix.lame.databinding.FragmentTabViewPagerBindingImpl;
import com.cylerix.lame.databinding.ViewActionItemBindingImpl;
import com.cylerix.lame.databinding.ViewAllChatItemBindingImpl;
import com.cylerix.lame.databinding.ViewChatBoxBindingImpl;
import com.cylerix.lame.databinding.ViewChatItemBindingImpl;
import com.cylerix.lame.databinding.ViewHomeItemViewBindingImpl;
import com.cylerix.lame.databinding.ViewImageTextButtonBindingImpl;
import com.cylerix.lame.databinding.ViewJobApplicantsItemBindingImpl;
import com.cylerix.lame.databinding.ViewPaymentHistoryItemBindingImpl;
import com.cylerix.lame.databinding.ViewTokenHistoryItemBindingImpl;
import com.cylerix.lame.databinding.ViewTokenItemBindingImpl;
import com.cylerix.lame.databinding.ViewWorkItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and root-view tags to the binding classes in
 * com.cylerix.lame.databinding. Every layout appears in three places that must agree: a LAYOUT_*
 * constant, a put in the static block below, and a case in getDataBinder. Its tag string also
 * appears again as a key in InnerLayoutIdLookup. Adding a layout to only some of these makes
 * getDataBinder return null or throw for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 50 with no gaps, one per layout. 0 is never used because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as an unknown
   * layout. Each value must stay distinct, because two equal case labels in the switch would not
   * compile.
   */
  private static final int LAYOUT_ACTIVITYADDJOB = 1;

  private static final int LAYOUT_ACTIVITYBODYDETAILS = 2;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 3;

  private static final int LAYOUT_ACTIVITYCHATDETAILS = 4;

  private static final int LAYOUT_ACTIVITYCHATROOM = 5;

  private static final int LAYOUT_ACTIVITYCOMPANYDETAILS = 6;

  private static final int LAYOUT_ACTIVITYCONFIRMPAYMENT = 7;

  private static final int LAYOUT_ACTIVITYDEFAULTPHOTO = 8;

  private static final int LAYOUT_ACTIVITYEWALLET = 9;

  private static final int LAYOUT_ACTIVITYEDITCOMPANY = 10;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 11;

  private static final int LAYOUT_ACTIVITYEMPLOYEEDETAILS = 12;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 13;

  private static final int LAYOUT_ACTIVITYFRAMELAYOUT = 14;

  private static final int LAYOUT_ACTIVITYJOBDETAILS = 15;

  private static final int LAYOUT_ACTIVITYLISTVIEW = 16;

  private static final int LAYOUT_ACTIVITYLOGIN = 17;

  private static final int LAYOUT_ACTIVITYMAIN = 18;

  private static final int LAYOUT_ACTIVITYOTHERDETAILS = 19;

  private static final int LAYOUT_ACTIVITYPERSONALDETAILS = 20;

  private static final int LAYOUT_ACTIVITYPHONENOVERIFICATION = 21;

  private static final int LAYOUT_ACTIVITYPHOTOVIEWPAGER = 22;

  private static final int LAYOUT_ACTIVITYPLACEAUTOCOMPLETE = 23;

  private static final int LAYOUT_ACTIVITYPOLICYWEBVIEW = 24;

  private static final int LAYOUT_ACTIVITYPUSTNOTIFICATION = 25;

  private static final int LAYOUT_ACTIVITYSEARCH = 26;

  private static final int LAYOUT_ACTIVITYSETTING = 27;

  private static final int LAYOUT_ACTIVITYSIGNUP = 28;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 29;

  private static final int LAYOUT_ACTIVITYTABVIEWPAGER = 30;

  private static final int LAYOUT_ACTIVITYTACCODE = 31;

  private static final int LAYOUT_ACTIVITYTNCWEBVIEW = 32;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 33;

  /**
   * Constants from 34 onward cover the dialog, fragment and item-view layouts. The puts and cases
   * pair with these constants by name, so the numeric order carries no meaning beyond being
   * distinct and positive.
   */
  private static final int LAYOUT_DIALOGDELETEJOB = 34;

  private static final int LAYOUT_FRAGMENTJOBSVIEW = 35;

  private static final int LAYOUT_FRAGMENTLISTVIEW = 36;

  private static final int LAYOUT_FRAGMENTPROFILE = 37;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEW = 38;

  private static final int LAYOUT_FRAGMENTTABVIEWPAGER = 39;

  private static final int LAYOUT_VIEWACTIONITEM = 40;

  private static final int LAYOUT_VIEWALLCHATITEM = 41;

  private static final int LAYOUT_VIEWCHATBOX = 42;

  private static final int LAYOUT_VIEWCHATITEM = 43;

  private static final int LAYOUT_VIEWHOMEITEMVIEW = 44;

  private static final int LAYOUT_VIEWIMAGETEXTBUTTON = 45;

  private static final int LAYOUT_VIEWJOBAPPLICANTSITEM = 46;

  private static final int LAYOUT_VIEWPAYMENTHISTORYITEM = 47;

  private static final int LAYOUT_VIEWTOKENHISTORYITEM = 48;

  private static final int LAYOUT_VIEWTOKENITEM = 49;

  /**
   * The highest local number, 50, equals the number of layouts and the initial capacity given to
   * both lookup tables. A further layout would take 51.
   */
  private static final int LAYOUT_VIEWWORKITEM = 50;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_* numbers above. The capacity of 50
   * only sizes the array at the start, and the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // This block runs once when the class is initialised, so the table is full before any
    // getDataBinder call reads it. If the same resource id were put twice, the later put would
    // replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_job, LAYOUT_ACTIVITYADDJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_body_details, LAYOUT_ACTIVITYBODYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_details, LAYOUT_ACTIVITYCHATDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_room, LAYOUT_ACTIVITYCHATROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_details, LAYOUT_ACTIVITYCOMPANYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_payment, LAYOUT_ACTIVITYCONFIRMPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_default_photo, LAYOUT_ACTIVITYDEFAULTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_e_wallet, LAYOUT_ACTIVITYEWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_company, LAYOUT_ACTIVITYEDITCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_employee_details, LAYOUT_ACTIVITYEMPLOYEEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frame_layout, LAYOUT_ACTIVITYFRAMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_details, LAYOUT_ACTIVITYJOBDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_view, LAYOUT_ACTIVITYLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_details, LAYOUT_ACTIVITYOTHERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_details, LAYOUT_ACTIVITYPERSONALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_no_verification, LAYOUT_ACTIVITYPHONENOVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_view_pager, LAYOUT_ACTIVITYPHOTOVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_place_autocomplete, LAYOUT_ACTIVITYPLACEAUTOCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_policy_web_view, LAYOUT_ACTIVITYPOLICYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pust_notification, LAYOUT_ACTIVITYPUSTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tab_view_pager, LAYOUT_ACTIVITYTABVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tac_code, LAYOUT_ACTIVITYTACCODE);
    // The resource name, the tag string and the class name for this layout must each be spelled
    // exactly as they stand here for the lookup and the tag check to succeed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tn_cweb_view, LAYOUT_ACTIVITYTNCWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_job, LAYOUT_DIALOGDELETEJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jobs_view, LAYOUT_FRAGMENTJOBSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_view, LAYOUT_FRAGMENTLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recycler_view, LAYOUT_FRAGMENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_view_pager, LAYOUT_FRAGMENTTABVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_action_item, LAYOUT_VIEWACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_all_chat_item, LAYOUT_VIEWALLCHATITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_chat_box, LAYOUT_VIEWCHATBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_chat_item, LAYOUT_VIEWCHATITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_item_view, LAYOUT_VIEWHOMEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_image_text_button, LAYOUT_VIEWIMAGETEXTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_job_applicants_item, LAYOUT_VIEWJOBAPPLICANTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_payment_history_item, LAYOUT_VIEWPAYMENTHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_token_history_item, LAYOUT_VIEWTOKENHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_token_item, LAYOUT_VIEWTOKENITEM);
    // This is the last of 50 entries. A layout with no entry here makes
    // INTERNAL_LAYOUT_ID_LOOKUP.get return 0, so getDataBinder never reaches that layout's case,
    // even if one exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_work_item, LAYOUT_VIEWWORKITEM);
  }

  /**
   * Builds the binding for one inflated root view. The method translates layoutId to a local
   * number and rejects an untagged view. It then lets the local number pick a case whose tag
   * string must equal the view's tag before that binding class is constructed. An unknown layout
   * id gives null rather than an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId was never put, which is why no LAYOUT_* constant
    // uses 0. For example, R.layout.activity_login maps to 17, and any id not put in the static
    // block maps to 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts reach the tag checks. For 0 the method goes straight to return null
    // without reading the view's tag, so an untagged view of an unknown layout does not throw.
    if(localizedLayoutId > 0) {
      // view is dereferenced here with no null check, so a null view throws NullPointerException
      // once layoutId is known.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException before the switch. This keeps it
      // apart from the IllegalArgumentException thrown for a tag that is present but does not
      // match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one local number with exactly one tag string and one binding class. Every
      // case either returns or throws, so no case falls through into the next.
      switch(localizedLayoutId) {
        // Trace: R.layout.activity_add_job gives local number 1, so this case runs. A tag of
        // "layout/activity_add_job_0" constructs ActivityAddJobBindingImpl, and any other tag,
        // including the tag of another layout, throws.
        case  LAYOUT_ACTIVITYADDJOB: {
          // The literal is the receiver of equals, so a tag of any type can be compared. A tag
          // that is not a String, such as an Integer, is never equal and reaches the throw below.
          if("layout/activity_add_job_0".equals(tag)) {
            return new ActivityAddJobBindingImpl(component, view);
          }
          // The message appends the received tag through string concatenation, which calls its
          // toString, so the message shows which tag came with this layout id.
          throw new IllegalArgumentException("The tag for activity_add_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBODYDETAILS: {
          if("layout/activity_body_details_0".equals(tag)) {
            return new ActivityBodyDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_body_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATDETAILS: {
          if("layout/activity_chat_details_0".equals(tag)) {
            return new ActivityChatDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATROOM: {
          if("layout/activity_chat_room_0".equals(tag)) {
            return new ActivityChatRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYDETAILS: {
          if("layout/activity_company_details_0".equals(tag)) {
            return new ActivityCompanyDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMPAYMENT: {
          if("layout/activity_confirm_payment_0".equals(tag)) {
            return new ActivityConfirmPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEFAULTPHOTO: {
          if("layout/activity_default_photo_0".equals(tag)) {
            return new ActivityDefaultPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_default_photo is invalid. Received: " + tag);
        }
        // Only the tag string is compared. The binding class name may differ in spelling from the
        // resource name, as it does here, without affecting the match.
        case  LAYOUT_ACTIVITYEWALLET: {
          if("layout/activity_e_wallet_0".equals(tag)) {
            return new ActivityEWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_e_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITCOMPANY: {
          if("layout/activity_edit_company_0".equals(tag)) {
            return new ActivityEditCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYEEDETAILS: {
          if("layout/activity_employee_details_0".equals(tag)) {
            return new ActivityEmployeeDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employee_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAMELAYOUT: {
          if("layout/activity_frame_layout_0".equals(tag)) {
            return new ActivityFrameLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_frame_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJOBDETAILS: {
          if("layout/activity_job_details_0".equals(tag)) {
            return new ActivityJobDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_job_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLISTVIEW: {
          if("layout/activity_list_view_0".equals(tag)) {
            return new ActivityListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTHERDETAILS: {
          if("layout/activity_other_details_0".equals(tag)) {
            return new ActivityOtherDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_other_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALDETAILS: {
          if("layout/activity_personal_details_0".equals(tag)) {
            return new ActivityPersonalDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONENOVERIFICATION: {
          if("layout/activity_phone_no_verification_0".equals(tag)) {
            return new ActivityPhoneNoVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_no_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOVIEWPAGER: {
          if("layout/activity_photo_view_pager_0".equals(tag)) {
            return new ActivityPhotoViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLACEAUTOCOMPLETE: {
          if("layout/activity_place_autocomplete_0".equals(tag)) {
            return new ActivityPlaceAutocompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_place_autocomplete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOLICYWEBVIEW: {
          if("layout/activity_policy_web_view_0".equals(tag)) {
            return new ActivityPolicyWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_policy_web_view is invalid. Received: " + tag);
        }
        // As in every case, the tag literal must match the resource name character for character,
        // including activity_pust_notification, or every view of this layout throws here.
        case  LAYOUT_ACTIVITYPUSTNOTIFICATION: {
          if("layout/activity_pust_notification_0".equals(tag)) {
            return new ActivityPustNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pust_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          if("layout/activity_sign_up_0".equals(tag)) {
            return new ActivitySignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHSCREEN: {
          if("layout/activity_splash_screen_0".equals(tag)) {
            return new ActivitySplashScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABVIEWPAGER: {
          if("layout/activity_tab_view_pager_0".equals(tag)) {
            return new ActivityTabViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tab_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTACCODE: {
          if("layout/activity_tac_code_0".equals(tag)) {
            return new ActivityTacCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tac_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTNCWEBVIEW: {
          if("layout/activity_tn_cweb_view_0".equals(tag)) {
            return new ActivityTnCwebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tn_cweb_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // Dialog, fragment and item layouts go through the same lookup, tag check and constructor
        // path as the activity layouts. The mapper makes no distinction by kind of layout.
        case  LAYOUT_DIALOGDELETEJOB: {
          if("layout/dialog_delete_job_0".equals(tag)) {
            return new DialogDeleteJobBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_job is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBSVIEW: {
          if("layout/fragment_jobs_view_0".equals(tag)) {
            return new FragmentJobsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jobs_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTVIEW: {
          if("layout/fragment_list_view_0".equals(tag)) {
            return new FragmentListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERVIEW: {
          if("layout/fragment_recycler_view_0".equals(tag)) {
            return new FragmentRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABVIEWPAGER: {
          if("layout/fragment_tab_view_pager_0".equals(tag)) {
            return new FragmentTabViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_view_pager is invalid. Received: " + tag);
        }
        // Each case constructs a new binding object on every call and nothing is cached, so
        // repeated calls for the same view give separate bindings.
        case  LAYOUT_VIEWACTIONITEM: {
          if("layout/view_action_item_0".equals(tag)) {
            return new ViewActionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_action_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALLCHATITEM: {
          if("layout/view_all_chat_item_0".equals(tag)) {
            return new ViewAllChatItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_all_chat_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATBOX: {
          if("layout/view_chat_box_0".equals(tag)) {
            return new ViewChatBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_box is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATITEM: {
          if("layout/view_chat_item_0".equals(tag)) {
            return new ViewChatItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOMEITEMVIEW: {
          if("layout/view_home_item_view_0".equals(tag)) {
            return new ViewHomeItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_home_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIMAGETEXTBUTTON: {
          if("layout/view_image_text_button_0".equals(tag)) {
            return new ViewImageTextButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_image_text_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWJOBAPPLICANTSITEM: {
          if("layout/view_job_applicants_item_0".equals(tag)) {
            return new ViewJobApplicantsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_job_applicants_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAYMENTHISTORYITEM: {
          if("layout/view_payment_history_item_0".equals(tag)) {
            return new ViewPaymentHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_payment_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTOKENHISTORYITEM: {
          if("layout/view_token_history_item_0".equals(tag)) {
            return new ViewTokenHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_token_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTOKENITEM: {
          if("layout/view_token_item_0".equals(tag)) {
            return new ViewTokenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_token_item is invalid. Received: " + tag);
        }
        // This is the last case, for local number 50. A local number in the table with no case
        // would leave the switch without returning and end at return null.
        case  LAYOUT_VIEWWORKITEM: {
          if("layout/view_work_item_0".equals(tag)) {
            return new ViewWorkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_work_item is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP or its local
    // number has no case. A recognised layout with a missing or wrong tag throws instead.
    return null;
  }

  /**
   * Handles a layout whose binding spans several root views. A null or empty array returns null at
   * once, and otherwise only views[0] is checked for a tag. The switch lists no case, so for a
   * known layout with a tagged first view the method still ends at return null. None of the
   * layouts mapped in this class gets a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first so that views[0] below cannot be out of bounds. It also means an
    // empty array never throws, even for a known layout id.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the tags of the other views are not checked. A null
      // views[0] throws NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The type and message are the same as in the single-view overload, so an untagged root
        // fails the same way through either method.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root-view tag string into its R.layout id, with 0 meaning unknown, which is the
   * reverse of the tag check in getDataBinder. For example, "layout/activity_login_0" gives
   * R.layout.activity_login. "layout/activity_login_1" and "activity_login" both give 0, because
   * only exact keys match.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 early gives a null tag the same result as any unknown tag, without looking it up
    // in the table.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys initialises that nested class on first access. Its 50 puts
    // therefore run on the first getLayoutId call, not when this class is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, because unboxing a null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable-property id. Only id 0 has an entry, mapped to "_all", and
   * SparseArray.get returns null for every other id, including negative ones.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with InnerLayoutIdLookup, the first access here initialises the nested class and runs its
    // static block.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list holding a new mapper instance on every call, and the capacity of 1 matches
   * that single entry. Because each call gets its own ArrayList, a caller that changes it does not
   * affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the library mapper has the same simple name as
    // this class, DataBinderMapperImpl.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of bindable-property ids for convertBrIdToString. The capacity of 2 only sizes
   * the array, and the static block puts one entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all". No other id has an entry, so lookups for any other id return null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the root-view tag strings checked in getDataBinder, and values are R.layout ids, the
   * reverse of that pairing. Each key must be spelled exactly as the tag literal in the matching
   * case, or getLayoutId returns 0 for a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 50 rounds up to a table of 64 buckets with a threshold of 48 at the default load
     * factor, 0.75. The 49th put therefore triggers one resize during initialisation.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each key ends in _0, exactly like the tag literals in getDataBinder. A repeated key would
      // replace the earlier layout id, because HashMap.put overwrites.
      sKeys.put("layout/activity_add_job_0", R.layout.activity_add_job);
      sKeys.put("layout/activity_body_details_0", R.layout.activity_body_details);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_chat_details_0", R.layout.activity_chat_details);
      sKeys.put("layout/activity_chat_room_0", R.layout.activity_chat_room);
      sKeys.put("layout/activity_company_details_0", R.layout.activity_company_details);
      sKeys.put("layout/activity_confirm_payment_0", R.layout.activity_confirm_payment);
      sKeys.put("layout/activity_default_photo_0", R.layout.activity_default_photo);
      sKeys.put("layout/activity_e_wallet_0", R.layout.activity_e_wallet);
      sKeys.put("layout/activity_edit_company_0", R.layout.activity_edit_company);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_employee_details_0", R.layout.activity_employee_details);
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      sKeys.put("layout/activity_frame_layout_0", R.layout.activity_frame_layout);
      sKeys.put("layout/activity_job_details_0", R.layout.activity_job_details);
      sKeys.put("layout/activity_list_view_0", R.layout.activity_list_view);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_other_details_0", R.layout.activity_other_details);
      sKeys.put("layout/activity_personal_details_0", R.layout.activity_personal_details);
      sKeys.put("layout/activity_phone_no_verification_0", R.layout.activity_phone_no_verification);
      sKeys.put("layout/activity_photo_view_pager_0", R.layout.activity_photo_view_pager);
      sKeys.put("layout/activity_place_autocomplete_0", R.layout.activity_place_autocomplete);
      sKeys.put("layout/activity_policy_web_view_0", R.layout.activity_policy_web_view);
      sKeys.put("layout/activity_pust_notification_0", R.layout.activity_pust_notification);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      sKeys.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
      sKeys.put("layout/activity_tab_view_pager_0", R.layout.activity_tab_view_pager);
      sKeys.put("layout/activity_tac_code_0", R.layout.activity_tac_code);
      sKeys.put("layout/activity_tn_cweb_view_0", R.layout.activity_tn_cweb_view);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/dialog_delete_job_0", R.layout.dialog_delete_job);
      sKeys.put("layout/fragment_jobs_view_0", R.layout.fragment_jobs_view);
      sKeys.put("layout/fragment_list_view_0", R.layout.fragment_list_view);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_recycler_view_0", R.layout.fragment_recycler_view);
      sKeys.put("layout/fragment_tab_view_pager_0", R.layout.fragment_tab_view_pager);
      sKeys.put("layout/view_action_item_0", R.layout.view_action_item);
      sKeys.put("layout/view_all_chat_item_0", R.layout.view_all_chat_item);
      sKeys.put("layout/view_chat_box_0", R.layout.view_chat_box);
      sKeys.put("layout/view_chat_item_0", R.layout.view_chat_item);
      sKeys.put("layout/view_home_item_view_0", R.layout.view_home_item_view);
      sKeys.put("layout/view_image_text_button_0", R.layout.view_image_text_button);
      sKeys.put("layout/view_job_applicants_item_0", R.layout.view_job_applicants_item);
      sKeys.put("layout/view_payment_history_item_0", R.layout.view_payment_history_item);
      sKeys.put("layout/view_token_history_item_0", R.layout.view_token_history_item);
      sKeys.put("layout/view_token_item_0", R.layout.view_token_item);
      // The final key pairs with the last switch case and the last put into
      // INTERNAL_LAYOUT_ID_LOOKUP, so each table holds the same 50 layouts.
      sKeys.put("layout/view_work_item_0", R.layout.view_work_item);
    }
  }
}
