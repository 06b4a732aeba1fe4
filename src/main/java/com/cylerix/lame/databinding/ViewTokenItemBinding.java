package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds typed references to the views of the view_token_item layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ViewTokenItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ViewTokenItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      TextView credit,
      TextView name,
      TextView price) {
    super(_bindingComponent, _root, _localFieldCount);
    this.credit = credit;
    this.name = name;
    this.price = price;
  }
}
