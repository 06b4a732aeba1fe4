/*
 * Gives callers typed, direct access to the seven views of the activity_search layout: two
 * FrameLayouts, a TextView, an EditText, a RecyclerView, an ImageView and a SwipeRefreshLayout. A
 * subclass finds the views and hands them to the protected constructor. That constructor passes
 * the binding component, root and field count to ViewDataBinding and then fills the fields.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_search layout. Each field is set once in the
 * constructor and is never reassigned.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView empty;

  @NonNull
  public final EditText input;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView search;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Arguments fill the fields by position, so a subclass must pass the views in exactly this
   * order. Swapping the two FrameLayout arguments would still compile but would bind the wrong
   * views.
   */
  protected ActivitySearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, TextView empty, EditText input,
      FrameLayout progressContainer, RecyclerView recyclerView, ImageView search,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.empty = empty;
    this.input = input;
    this.progressContainer = progressContainer;
    this.recyclerView = recyclerView;
    this.search = search;
    this.swipeRefresh = swipeRefresh;
  }
}
