/*
 * Gives typed access to a payment row: seven text views for day, month, year, package name, price,
 * reference number and transaction id. The subclass supplies them once through the constructor,
 * and each is held in a final field.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds typed references to the views of the view_payment_history_item layout. Each field is set
 * once in the constructor and is never reassigned.
 */
public abstract class ViewPaymentHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView day;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView refNo;

  @NonNull
  public final TextView transId;

  @NonNull
  public final TextView year;

  /**
   * Parameters follow alphabetical field order, so year comes last though the subclass finds it in
   * slot 3.
   */
  protected ViewPaymentHistoryItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView day, TextView month, TextView packageName, TextView price,
      TextView refNo, TextView transId, TextView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.day = day;
    this.month = month;
    this.packageName = packageName;
    this.price = price;
    this.refNo = refNo;
    this.transId = transId;
    this.year = year;
  }
}
