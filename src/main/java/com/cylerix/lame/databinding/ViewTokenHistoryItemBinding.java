package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds typed references to the views of the view_token_history_item layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ViewTokenHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionName;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView jobName;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView year;

  protected ViewTokenHistoryItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView actionName, TextView day, TextView jobName, TextView month,
      TextView price, TextView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionName = actionName;
    this.day = day;
    this.jobName = jobName;
    this.month = month;
    this.price = price;
    this.year = year;
  }
}
