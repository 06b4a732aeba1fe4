/*
 * Gives typed access to twenty-one views of the profile layout: four LinearLayouts, sixteen
 * TextViews and one ImageView. FragmentProfileBindingImpl locates them in the inflated hierarchy
 * and supplies them through the protected constructor. The class itself only stores them and
 * forwards its first three arguments to ViewDataBinding.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds typed references to the views of the fragment_profile layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters are in alphabetical order of name, with the uppercase LL
   * first, not in the slot order used by FragmentProfileBindingImpl. That is why its constructor
   * passes bindings[17] as the first view.
   */
  @NonNull
  public final LinearLayout LL;

  @NonNull
  public final LinearLayout companyContainer;

  @NonNull
  public final TextView creditTv;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView details1;

  @NonNull
  public final TextView editCompany;

  @NonNull
  public final TextView editProfile;

  @NonNull
  public final TextView ewallet;

  @NonNull
  public final TextView faq;

  @NonNull
  public final TextView favoriteJob;

  @NonNull
  public final TextView inbox;

  @NonNull
  public final TextView jobApplied;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView postedJob;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView titleImage;

  @NonNull
  public final TextView token;

  @NonNull
  public final LinearLayout tokenLayout;

  @NonNull
  public final LinearLayout userContainer;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected FragmentProfileBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      LinearLayout LL,
      LinearLayout companyContainer,
      TextView creditTv,
      TextView details,
      TextView details1,
      TextView editCompany,
      TextView editProfile,
      TextView ewallet,
      TextView faq,
      TextView favoriteJob,
      TextView inbox,
      TextView jobApplied,
      TextView logout,
      TextView name,
      TextView postedJob,
      ImageView profile,
      TextView setting,
      TextView titleImage,
      TextView token,
      LinearLayout tokenLayout,
      LinearLayout userContainer) {
    // The base class receives the binding component, the root and _localFieldCount.
    // FragmentProfileBindingImpl passes 0 for the count.
    super(_bindingComponent, _root, _localFieldCount);
    this.LL = LL;
    this.companyContainer = companyContainer;
    this.creditTv = creditTv;
    // details and details1 are both TextViews, as are editCompany and editProfile, so a swapped
    // pair in a caller compiles and silently binds the wrong view.
    this.details = details;
    this.details1 = details1;
    this.editCompany = editCompany;
    this.editProfile = editProfile;
    this.ewallet = ewallet;
    this.faq = faq;
    this.favoriteJob = favoriteJob;
    this.inbox = inbox;
    this.jobApplied = jobApplied;
    this.logout = logout;
    this.name = name;
    this.postedJob = postedJob;
    this.profile = profile;
    this.setting = setting;
    this.titleImage = titleImage;
    this.token = token;
    this.tokenLayout = tokenLayout;
    this.userContainer = userContainer;
  }
}
