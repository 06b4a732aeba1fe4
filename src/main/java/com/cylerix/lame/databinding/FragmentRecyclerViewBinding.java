package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds typed references to the views of the fragment_recycler_view layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class FragmentRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar actionbarToolbar;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView empty;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleImage;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected FragmentRecyclerViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      Toolbar actionbarToolbar,
      TextView backButton,
      FrameLayout container,
      TextView empty,
      FrameLayout progressContainer,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh,
      TextView titleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarToolbar = actionbarToolbar;
    this.backButton = backButton;
    this.container = container;
    this.empty = empty;
    this.progressContainer = progressContainer;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleImage = titleImage;
  }
}
