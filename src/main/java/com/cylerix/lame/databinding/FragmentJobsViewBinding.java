/*
 * Exposes the nine views of the jobs screen as typed public fields, so callers reach the toolbar,
 * search field, list, refresh layout, empty text and progress container without any lookups. The
 * class is abstract. FragmentJobsViewBindingImpl finds the views in the inflated hierarchy and
 * hands them to the protected constructor, which forwards its first three arguments to
 * ViewDataBinding.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds typed references to the views of the fragment_jobs_view layout. Each field is set once in
 * the constructor and is never reassigned.
 */
public abstract class FragmentJobsViewBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar actionbarToolbar;

  @NonNull
  public final ImageView add;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView empty;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView search;

  @NonNull
  public final EditText searchET;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Arguments are assigned by position. Swapping two views of the same type, such as add and
   * search or container and progressContainer, still compiles but binds the wrong widgets.
   * FragmentJobsViewBindingImpl passes 0 as _localFieldCount.
   */
  protected FragmentJobsViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Toolbar actionbarToolbar, ImageView add, FrameLayout container,
      TextView empty, FrameLayout progressContainer, RecyclerView recyclerView, ImageView search,
      EditText searchET, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarToolbar = actionbarToolbar;
    this.add = add;
    this.container = container;
    this.empty = empty;
    this.progressContainer = progressContainer;
    this.recyclerView = recyclerView;
    this.search = search;
    this.searchET = searchET;
    this.swipeRefresh = swipeRefresh;
  }
}
