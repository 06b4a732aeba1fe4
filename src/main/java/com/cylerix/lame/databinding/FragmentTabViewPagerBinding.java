package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds typed references to the views of the fragment_tab_view_pager layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class FragmentTabViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ViewPager viewPager;

  protected FragmentTabViewPagerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, ImageView titleImage, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleImage = titleImage;
    this.viewPager = viewPager;
  }
}
