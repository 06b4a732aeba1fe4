package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

/**
 * Holds typed references to the views of the activity_confirm_payment layout. Each field is set
 * once in the constructor and is never reassigned.
 */
public abstract class ActivityConfirmPaymentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final CircularProgressButton pay;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  protected ActivityConfirmPaymentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView close, CircularProgressButton pay, TextView price,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.pay = pay;
    this.price = price;
    this.title = title;
  }
}
