/*
 * Declares the chat-details screen's binding type, which exposes nine views: the app bar, the
 * collapsing toolbar, the ImageView, the floating camera button, the container and progress
 * FrameLayouts, the swipe-refresh wrapper, the EndlessListView and the empty-text TextView. A
 * concrete subclass passes the found views to the protected constructor, which stores each one
 * once.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.lame.widget.EndlessListView;

/**
 * Holds typed references to the views of the activity_chat_details layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityChatDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton camera;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView image;

  /**
   * This field is typed as the app's own EndlessListView, so the layout must use that class for
   * the list.
   */
  @NonNull
  public final EndlessListView listView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The view parameters are in alphabetical order and fill the fields in that order. A subclass
   * must pass its views in exactly this sequence, because two FrameLayouts (container and
   * progressContainer) sit where a swapped argument would still compile.
   */
  protected ActivityChatDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, FloatingActionButton camera,
      CollapsingToolbarLayout collapsingToolbar, FrameLayout container, TextView empty,
      ImageView image, EndlessListView listView, FrameLayout progressContainer,
      SwipeRefreshLayout swipeRefresh) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.camera = camera;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.empty = empty;
    this.image = image;
    this.listView = listView;
    this.progressContainer = progressContainer;
    this.swipeRefresh = swipeRefresh;
  }
}
