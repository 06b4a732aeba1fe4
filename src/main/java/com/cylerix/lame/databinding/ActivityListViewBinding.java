/*
 * Declares the typed view holder for a list screen. Its fields cover an app bar, a back button, a
 * title TextView, a container, a SwipeRefreshLayout, the app's own EndlessListView, an empty
 * TextView and a progress container. ActivityListViewBindingImpl supplies the views in this
 * class's alphabetical parameter order, and the constructor stores them after passing the root to
 * ViewDataBinding.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.lame.widget.EndlessListView;

/**
 * Holds typed references to the views of the activity_list_view layout. Each field is set once in
 * the constructor and is never reassigned.
 */
public abstract class ActivityListViewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout actionbarToolbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView empty;

  /**
   * Typed as the app's EndlessListView, so the subclass's cast succeeds only if the view at
   * list_view is that class or a subclass of it.
   */
  @NonNull
  public final EndlessListView listView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleImage;

  protected ActivityListViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout actionbarToolbar, ImageView backButton,
      FrameLayout container, TextView empty, EndlessListView listView,
      FrameLayout progressContainer, SwipeRefreshLayout swipeRefresh, TextView titleImage) {
    // Runs first; the subclass passes 0 observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarToolbar = actionbarToolbar;
    this.backButton = backButton;
    this.container = container;
    this.empty = empty;
    this.listView = listView;
    this.progressContainer = progressContainer;
    this.swipeRefresh = swipeRefresh;
    this.titleImage = titleImage;
  }
}
