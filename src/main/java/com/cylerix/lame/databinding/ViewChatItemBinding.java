/*
 * Gives typed access to two mirrored halves of a chat row. The left group has an image, name,
 * message and date; the right group has an image, message and date but no name view. The subclass
 * passes in the views it found, and the constructor stores them in fields that stay final for the
 * life of the binding.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds typed references to the views of the view_chat_item layout. Each field is set once in the
 * constructor and is never reassigned.
 */
public abstract class ViewChatItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout left;

  @NonNull
  public final TextView leftDate;

  @NonNull
  public final CircleImageView leftImage;

  @NonNull
  public final TextView leftMessage;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView rightDate;

  @NonNull
  public final CircleImageView rightImage;

  @NonNull
  public final TextView rightMessage;

  /**
   * Views arrive in alphabetical field order, not layout order, so a subclass must match this
   * parameter list position by position.
   */
  protected ViewChatItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout left, TextView leftDate, CircleImageView leftImage,
      TextView leftMessage, TextView leftName, LinearLayout right, TextView rightDate,
      CircleImageView rightImage, TextView rightMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.left = left;
    this.leftDate = leftDate;
    this.leftImage = leftImage;
    this.leftMessage = leftMessage;
    this.leftName = leftName;
    this.right = right;
    this.rightDate = rightDate;
    this.rightImage = rightImage;
    this.rightMessage = rightMessage;
  }
}
