package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Holds typed references to the views of the view_chat_box layout. Each field is set once in the
 * constructor and is never reassigned.
 */
public abstract class ViewChatBoxBinding extends ViewDataBinding {
  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView send;

  protected ViewChatBoxBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText input, ImageView send) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.send = send;
  }
}
