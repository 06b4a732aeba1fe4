/*
 * Declares the eight view references of a layout with a toolbar container, a refreshable
 * RecyclerView and a custom chat input box, each typed to its widget. A subclass fills them
 * through the protected constructor. That constructor first hands the binding component, root and
 * observed-field count to ViewDataBinding, then stores each view once.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.lame.ui.chat.InputChatBoxView;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds typed references to the views of the activity_chat_room layout. Each field is set once in
 * the constructor and is never reassigned.
 */
public abstract class ActivityChatRoomBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView chatroomImage;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final InputChatBoxView inputChatBox;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipyRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Views are matched to fields by position, and the parameters follow the fields' alphabetical
   * order, so a subclass must cast its slots into exactly this order.
   */
  protected ActivityChatRoomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView chatroomImage, FrameLayout container,
      InputChatBoxView inputChatBox, FrameLayout progressContainer, RecyclerView recyclerView,
      SwipyRefreshLayout swipeRefresh, LinearLayout toolbarContainer, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatroomImage = chatroomImage;
    this.container = container;
    this.inputChatBox = inputChatBox;
    this.progressContainer = progressContainer;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
  }
}
