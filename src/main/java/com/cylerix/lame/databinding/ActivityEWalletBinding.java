/*
 * Declares six view references for a layout with a back button, a history icon, title and token
 * text, and a TabLayout over a ViewPager. The protected constructor hands the binding component,
 * root and observed-field count to ViewDataBinding, then stores each view once.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_e_wallet layout. Each field is set once in
 * the constructor and is never reassigned.
 */
public abstract class ActivityEWalletBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView history;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleImage;

  @NonNull
  public final TextView token;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Views fill the fields by position in alphabetical field order, from backButton to viewPager.
   */
  protected ActivityEWalletBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, ImageView history, TabLayout tabLayout,
      TextView titleImage, TextView token, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.history = history;
    this.tabLayout = tabLayout;
    this.titleImage = titleImage;
    this.token = token;
    this.viewPager = viewPager;
  }
}
