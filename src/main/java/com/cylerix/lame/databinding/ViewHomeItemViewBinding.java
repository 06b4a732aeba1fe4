/*
 * Gives typed access to a listing row: a LinearLayout container plus title, category, pax,
 * payment, date and location text views and a verified image. The subclass passes the views to the
 * constructor, which stores each in a final field.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds typed references to the views of the view_home_item_view layout. Each field is set once in
 * the constructor and is never reassigned.
 */
public abstract class ViewHomeItemViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView category;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView pax;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView verified;

  /**
   * Parameters are in alphabetical field order, so container comes second even though the subclass
   * fills it from the root slot.
   */
  protected ViewHomeItemViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView category, LinearLayout container, TextView date,
      TextView location, TextView pax, TextView payment, TextView title, ImageView verified) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.container = container;
    this.date = date;
    this.location = location;
    this.pax = pax;
    this.payment = payment;
    this.title = title;
    this.verified = verified;
  }
}
