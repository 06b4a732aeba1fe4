/*
 * Gives typed access to the five views of the chat item layout, including a CircleImageView from
 * the hdodenhof circleimageview library. Finding the views is left to ViewAllChatItemBindingImpl,
 * which passes them to the protected constructor.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds typed references to the views of the view_all_chat_item layout. Each field is set once in
 * the constructor and is never reassigned.
 */
public abstract class ViewAllChatItemBinding extends ViewDataBinding {
  /**
   * Unlike the other fields, container is the layout's root. ViewAllChatItemBindingImpl fills it
   * from slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView remaining;

  @NonNull
  public final ImageView unread;

  protected ViewAllChatItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, CircleImageView image, TextView name,
      TextView remaining, ImageView unread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.image = image;
    this.name = name;
    this.remaining = remaining;
    this.unread = unread;
  }
}
